/*
 * Models a dealer-quote response for one car. Gson reads the top-level advice price, the minimum
 * and maximum dealer prices and the favourite flag, then builds a List of VendorInfo from the
 * vendorList array, one object per dealer entry. The outer and nested classes share no state: each
 * VendorInfo is a standalone record whose fields come from its own JSON keys, plus a selection
 * flag that callers toggle. Every accessor only returns or replaces one field, so values change
 * after decoding only when a caller uses the setters.
 */
package com.talderix.yxquoteprice.enquiry.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnquiryDealerInfo {
    /**
     * This uses the same JSON key name as VendorInfo's carAdvicePrice but is read from the top
     * level of the response, so the two values are independent.
     */
    @SerializedName("carAdvicePrice")
    private String carAdvicePrice;
    /**
     * The value is false when favorStatus is missing from the JSON.
     */
    @SerializedName("favorStatus")
    private boolean favorStatus;
    /**
     * The list is null when vendorList is absent and empty for an empty JSON array, so callers
     * that iterate getVendorList() must handle null separately from the case of no dealers.
     */
    @SerializedName("vendorList")
    private List<VendorInfo> vendorList;
    /**
     * The minimum and maximum dealer prices are stored as the decoded Strings, so their numeric
     * meaning and ordering are left to callers.
     */
    @SerializedName("vendorMaxPrice")
    private String vendorMaxPrice;
    @SerializedName("vendorMinPrice")
    private String vendorMinPrice;

    public String getCarAdvicePrice() {
        return this.carAdvicePrice;
    }

    /**
     * Returns the stored list itself, so changes made to it, such as toggling a VendorInfo's
     * selection, are seen by every holder of this object.
     */
    public List<VendorInfo> getVendorList() {
        return this.vendorList;
    }

    public String getVendorMaxPrice() {
        return this.vendorMaxPrice;
    }

    public String getVendorMinPrice() {
        return this.vendorMinPrice;
    }

    public boolean isFavorStatus() {
        return this.favorStatus;
    }

    public void setCarAdvicePrice(String carAdvicePrice) {
        this.carAdvicePrice = carAdvicePrice;
    }

    public void setFavorStatus(boolean favorStatus) {
        this.favorStatus = favorStatus;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, so later changes to that list
     * show through getVendorList().
     */
    public void setVendorList(List<VendorInfo> vendorList) {
        this.vendorList = vendorList;
    }

    public void setVendorMaxPrice(String vendorMaxPrice) {
        this.vendorMaxPrice = vendorMaxPrice;
    }

    public void setVendorMinPrice(String vendorMinPrice) {
        this.vendorMinPrice = vendorMinPrice;
    }

    public static class VendorInfo {
        private boolean isSelected;
        @SerializedName("bizmode")
        private String mBizMode;
        @SerializedName("carAdvicePrice")
        private String mCarAdvicePrice;
        /**
         * Ids and codes such as city_Id, csID and vendor_id are held as Strings. Gson's String
         * adapter also accepts JSON numbers and stores their text, so either form decodes.
         */
        @SerializedName("city_Id")
        private String mCityId;
        @SerializedName("csID")
        private String mCsId;
        @SerializedName("dealerShopPic")
        private String mDealerShopPic;
        @SerializedName("dealerType")
        private String mDealerType;
        /**
         * isPromotion is a String rather than a boolean, so getIsPromotion() returns the raw token
         * text, not a parsed flag.
         */
        @SerializedName("isPromotion")
        private String mIsPromotion;
        /**
         * Coordinates stay as text, so a caller that needs distances must parse them and handle
         * null or malformed values.
         */
        @SerializedName("latitude")
        private String mLatitude;
        @SerializedName("longitude")
        private String mLongitude;
        @SerializedName("memberlevelId")
        private String mMemberLevelId;
        @SerializedName("newcarid")
        private String mNewCarId;
        @SerializedName("newsid")
        private String mNewsId;
        @SerializedName("pid")
        private String mPid;
        /**
         * preprice, smsPrice and vcl_VendorPrice are separate price keys kept side by side as
         * decoded Strings, and none is derived from another.
         */
        @SerializedName("preprice")
        private String mPreprice;
        @SerializedName("saleRegionType")
        private String mSaleRegionType;
        @SerializedName("smsPrice")
        private String mSmsPrice;
        @SerializedName("storeState")
        private String mStoreState;
        @SerializedName("vbi_FullName")
        private String mVbiFullName;
        @SerializedName("vbi_name")
        private String mVbiName;
        @SerializedName("vci_FavourableItem")
        private String mVciFavourableItem;
        @SerializedName("vci_SaleAddr")
        private String mVciSaleAddr;
        @SerializedName("vci_SaleTel")
        private String mVciSaleTel;
        @SerializedName("vcl_VendorPrice")
        private String mVclVendorPrice;
        @SerializedName("vendor_id")
        private String mVendorId;
        /**
         * weighing is also kept as raw text, and this class does not order vendorList by it.
         */
        @SerializedName("weighing")
        private String mWeighing;

        public String getBizMode() {
            return this.mBizMode;
        }

        public String getCarAdvicePrice() {
            return this.mCarAdvicePrice;
        }

        public String getCityId() {
            return this.mCityId;
        }

        public String getCsId() {
            return this.mCsId;
        }

        public String getDealerShopPic() {
            return this.mDealerShopPic;
        }

        public String getDealerType() {
            return this.mDealerType;
        }

        public String getIsPromotion() {
            return this.mIsPromotion;
        }

        public String getLatitude() {
            return this.mLatitude;
        }

        public String getLongitude() {
            return this.mLongitude;
        }

        public String getMemberLevelId() {
            return this.mMemberLevelId;
        }

        public String getNewCarId() {
            return this.mNewCarId;
        }

        public String getNewsId() {
            return this.mNewsId;
        }

        public String getPid() {
            return this.mPid;
        }

        public String getPreprice() {
            return this.mPreprice;
        }

        public String getSaleRegionType() {
            return this.mSaleRegionType;
        }

        public String getSmsPrice() {
            return this.mSmsPrice;
        }

        public String getStoreState() {
            return this.mStoreState;
        }

        public String getVbiFullName() {
            return this.mVbiFullName;
        }

        public String getVbiName() {
            return this.mVbiName;
        }

        public String getVciFavourableItem() {
            return this.mVciFavourableItem;
        }

        public String getVciSaleAddr() {
            return this.mVciSaleAddr;
        }

        public String getVciSaleTel() {
            return this.mVciSaleTel;
        }

        public String getVclVendorPrice() {
            return this.mVclVendorPrice;
        }

        public String getVendorId() {
            return this.mVendorId;
        }

        public String getWeighing() {
            return this.mWeighing;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setBizMode(String bizMode) {
            this.mBizMode = bizMode;
        }

        public void setCarAdvicePrice(String carAdvicePrice) {
            this.mCarAdvicePrice = carAdvicePrice;
        }

        public void setCityId(String cityId) {
            this.mCityId = cityId;
        }

        public void setCsId(String csId) {
            this.mCsId = csId;
        }

        public void setDealerShopPic(String dealerShopPic) {
            this.mDealerShopPic = dealerShopPic;
        }

        public void setDealerType(String dealerType) {
            this.mDealerType = dealerType;
        }

        public void setIsPromotion(String isPromotion) {
            this.mIsPromotion = isPromotion;
        }

        public void setLatitude(String latitude) {
            this.mLatitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.mLongitude = longitude;
        }

        public void setMemberLevelId(String memberLevelId) {
            this.mMemberLevelId = memberLevelId;
        }

        public void setNewCarId(String newCarId) {
            this.mNewCarId = newCarId;
        }

        public void setNewsId(String newsId) {
            this.mNewsId = newsId;
        }

        public void setPid(String pid) {
            this.mPid = pid;
        }

        public void setPreprice(String preprice) {
            this.mPreprice = preprice;
        }

        public void setSaleRegionType(String saleRegionType) {
            this.mSaleRegionType = saleRegionType;
        }

        /**
         * Only this object's flag changes; the outer list is not re-sorted or notified.
         */
        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setSmsPrice(String smsPrice) {
            this.mSmsPrice = smsPrice;
        }

        public void setStoreState(String storeState) {
            this.mStoreState = storeState;
        }

        public void setVbiFullName(String vbiFullName) {
            this.mVbiFullName = vbiFullName;
        }

        public void setVbiName(String vbiName) {
            this.mVbiName = vbiName;
        }

        public void setVciFavourableItem(String vciFavourableItem) {
            this.mVciFavourableItem = vciFavourableItem;
        }

        public void setVciSaleAddr(String vciSaleAddr) {
            this.mVciSaleAddr = vciSaleAddr;
        }

        public void setVciSaleTel(String vciSaleTel) {
            this.mVciSaleTel = vciSaleTel;
        }

        public void setVclVendorPrice(String vclVendorPrice) {
            this.mVclVendorPrice = vclVendorPrice;
        }

        public void setVendorId(String vendorId) {
            this.mVendorId = vendorId;
        }

        public void setWeighing(String weighing) {
            this.mWeighing = weighing;
        }
    }
}
