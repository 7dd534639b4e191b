/*
 * Plain data holder for one detail response: price bounds and a suggested price as text, a
 * favorite flag, and a list of per-vendor entries, each a nested bean of text and untyped fields.
 * Every member is a private field with a getter and setter that only read or write that field,
 * with no checks or conversion. The presenter receives a filled instance from the model and hands
 * it to the view unchanged.
 */
package com.talderix.yxquoteprice.carstyledetail.data;

import java.util.List;

public class CarStyleDetailBean {

    /**
     * Prices are kept as raw text, so any comparison or arithmetic needs parsing first, and the
     * caller must handle a null or non-numeric value.
     */
    private String vendorMaxPrice;
    private String carAdvicePrice;
    private String vendorMinPrice;
    /**
     * As a primitive boolean this stays false when never set, so a missing value can't be told
     * apart from an explicit false.
     */
    private boolean favorStatus;
    /**
     * Stays null until set, since nothing here replaces a missing list with an empty one, so check
     * for null before iterating.
     */
    private List<VendorListBean> vendorList;

    public String getVendorMaxPrice() {
        return vendorMaxPrice;
    }

    public void setVendorMaxPrice(String vendorMaxPrice) {
        this.vendorMaxPrice = vendorMaxPrice;
    }

    public String getCarAdvicePrice() {
        return carAdvicePrice;
    }

    public void setCarAdvicePrice(String carAdvicePrice) {
        this.carAdvicePrice = carAdvicePrice;
    }

    public String getVendorMinPrice() {
        return vendorMinPrice;
    }

    public void setVendorMinPrice(String vendorMinPrice) {
        this.vendorMinPrice = vendorMinPrice;
    }

    public boolean isFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(boolean favorStatus) {
        this.favorStatus = favorStatus;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it are visible to every
     * holder of this bean.
     */
    public List<VendorListBean> getVendorList() {
        return vendorList;
    }

    /**
     * Stores the given reference as is, so a later change to the caller's list also changes this
     * bean.
     */
    public void setVendorList(List<VendorListBean> vendorList) {
        this.vendorList = vendorList;
    }

    /**
     * One entry of the vendor list. Being static, it is built without an outer instance and keeps
     * no link to the bean that holds it.
     */
    public static class VendorListBean {

        /**
         * Fields typed Object have no fixed runtime type here, so test with instanceof before
         * casting, and expect null when no value was set.
         */
        private Object dealerShopPic;
        private Object memberlevelId;
        /**
         * String fields carry raw text, including ids and coordinates, so numeric use requires
         * parsing.
         */
        private String city_Id;
        /**
         * Unlike vcl_VendorPrice, which is a String, this field and vcl_MaxVendorPrice are Object,
         * so each needs its own type check.
         */
        private Object vcl_MinVendorPrice;
        private String showCarName;
        private Object weighing;
        private String saleRegionType;
        /**
         * Latitude and longitude are separate strings, and both must be present and parsed before
         * a position can be built.
         */
        private String latitude;
        private Object preprice;
        private Object vcl_MaxVendorPrice;
        private Object pid;
        private String smsPrice;
        private Object vci_FavourableItem;
        private Object storeState;
        private String vci_SaleTel;
        private String vcl_VendorPrice;
        private String vci_SaleAddr;
        /**
         * Held as text, not a boolean, so getIsPromotion returns a String that callers must
         * compare rather than test directly.
         */
        private String isPromotion;
        private Object vbi_FullName;
        /**
         * Separate from the outer bean's carAdvicePrice, so setting one never changes the other.
         */
        private String carAdvicePrice;
        private String longitude;
        private Object newsid;
        /**
         * Ids such as vendor_id, csID and newcarid are strings, so compare them with equals rather
         * than ==.
         */
        private String vendor_id;
        private String bizmode;
        private Object dealerType;
        /**
         * Field names keep their mixed spelling. Any reflection-based mapping that matches keys to
         * these exact names would stop filling a renamed field.
         */
        private String vbi_name;
        private String csID;
        private String newcarid;

        public Object getDealerShopPic() {
            return dealerShopPic;
        }

        public void setDealerShopPic(Object dealerShopPic) {
            this.dealerShopPic = dealerShopPic;
        }

        public Object getMemberlevelId() {
            return memberlevelId;
        }

        public void setMemberlevelId(Object memberlevelId) {
            this.memberlevelId = memberlevelId;
        }

        public String getCity_Id() {
            return city_Id;
        }

        public void setCity_Id(String city_Id) {
            this.city_Id = city_Id;
        }

        public Object getVcl_MinVendorPrice() {
            return vcl_MinVendorPrice;
        }

        public void setVcl_MinVendorPrice(Object vcl_MinVendorPrice) {
            this.vcl_MinVendorPrice = vcl_MinVendorPrice;
        }

        public String getShowCarName() {
            return showCarName;
        }

        public void setShowCarName(String showCarName) {
            this.showCarName = showCarName;
        }

        public Object getWeighing() {
            return weighing;
        }

        public void setWeighing(Object weighing) {
            this.weighing = weighing;
        }

        public String getSaleRegionType() {
            return saleRegionType;
        }

        public void setSaleRegionType(String saleRegionType) {
            this.saleRegionType = saleRegionType;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public Object getPreprice() {
            return preprice;
        }

        public void setPreprice(Object preprice) {
            this.preprice = preprice;
        }

        public Object getVcl_MaxVendorPrice() {
            return vcl_MaxVendorPrice;
        }

        public void setVcl_MaxVendorPrice(Object vcl_MaxVendorPrice) {
            this.vcl_MaxVendorPrice = vcl_MaxVendorPrice;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public String getSmsPrice() {
            return smsPrice;
        }

        public void setSmsPrice(String smsPrice) {
            this.smsPrice = smsPrice;
        }

        public Object getVci_FavourableItem() {
            return vci_FavourableItem;
        }

        public void setVci_FavourableItem(Object vci_FavourableItem) {
            this.vci_FavourableItem = vci_FavourableItem;
        }

        public Object getStoreState() {
            return storeState;
        }

        public void setStoreState(Object storeState) {
            this.storeState = storeState;
        }

        public String getVci_SaleTel() {
            return vci_SaleTel;
        }

        public void setVci_SaleTel(String vci_SaleTel) {
            this.vci_SaleTel = vci_SaleTel;
        }

        public String getVcl_VendorPrice() {
            return vcl_VendorPrice;
        }

        public void setVcl_VendorPrice(String vcl_VendorPrice) {
            this.vcl_VendorPrice = vcl_VendorPrice;
        }

        public String getVci_SaleAddr() {
            return vci_SaleAddr;
        }

        public void setVci_SaleAddr(String vci_SaleAddr) {
            this.vci_SaleAddr = vci_SaleAddr;
        }

        public String getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(String isPromotion) {
            this.isPromotion = isPromotion;
        }

        public Object getVbi_FullName() {
            return vbi_FullName;
        }

        public void setVbi_FullName(Object vbi_FullName) {
            this.vbi_FullName = vbi_FullName;
        }

        public String getCarAdvicePrice() {
            return carAdvicePrice;
        }

        public void setCarAdvicePrice(String carAdvicePrice) {
            this.carAdvicePrice = carAdvicePrice;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public Object getNewsid() {
            return newsid;
        }

        public void setNewsid(Object newsid) {
            this.newsid = newsid;
        }

        public String getVendor_id() {
            return vendor_id;
        }

        public void setVendor_id(String vendor_id) {
            this.vendor_id = vendor_id;
        }

        public String getBizmode() {
            return bizmode;
        }

        public void setBizmode(String bizmode) {
            this.bizmode = bizmode;
        }

        public Object getDealerType() {
            return dealerType;
        }

        public void setDealerType(Object dealerType) {
            this.dealerType = dealerType;
        }

        public String getVbi_name() {
            return vbi_name;
        }

        public void setVbi_name(String vbi_name) {
            this.vbi_name = vbi_name;
        }

        public String getCsID() {
            return csID;
        }

        public void setCsID(String csID) {
            this.csID = csID;
        }

        public String getNewcarid() {
            return newcarid;
        }

        /**
         * Like every setter here, this stores the argument without validation, so null is accepted
         * and later returned by the getter.
         */
        public void setNewcarid(String newcarid) {
            this.newcarid = newcarid;
        }
    }
}
