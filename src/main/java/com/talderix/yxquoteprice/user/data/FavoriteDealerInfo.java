/*
 * Maps a favorite-dealer group from JSON: one car id and name plus a list of vendor entries, each
 * a DealerInfo with vendor id, name, address, bizmode and price. DealerInfo also carries its own
 * car name and id and two local flags, for selection and header, that list views can set. The
 * outer and inner types are joined only by the dealerList field.
 */
package com.talderix.yxquoteprice.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能:我的收藏经销商Bean
 * <p/>
 * "carid":        经销商车型id
 * "carname":      车型名称
 * "vendorname":   经销商名称
 * "vendoraddress":经销商地址
 * "bizmode":      经营模式
 * "carprice":     经销商车型价格
 */
public class FavoriteDealerInfo {

    @SerializedName("carid")
    private int carId;
    @SerializedName("carname")
    private String carName;
    /**
     * Left null when the JSON has no vendorList key, while an empty array gives an empty list, so
     * readers must handle both cases.
     */
    @SerializedName("vendorList")
    private List<DealerInfo> dealerList;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String name) {
        this.carName = name;
    }

    public List<DealerInfo> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<DealerInfo> dealerList) {
        this.dealerList = dealerList;
    }

    /**
     * Static so that Gson can build each entry without an enclosing FavoriteDealerInfo instance.
     */
    public static class DealerInfo {
        /**
         * These two fields have no annotation, so under Gson's default naming they bind to the
         * keys carName and carId, not to the lowercase carid and carname used one level up; a
         * vendor entry that sends only carid leaves carId at 0 and carName null.
         */
        private String carName;
        private int carId;
        @SerializedName("vendorid")
        private int dealerId;
        @SerializedName("vendorname")
        private String vendorname;
        @SerializedName("vendoraddress")
        private String vendoraddress;
        @SerializedName("bizmode")
        private String bizmode;
        @SerializedName("carprice")
        private String carPrice;
        //true：选中状态；false：非选中状态
        private boolean selectedState;
        /**
         * A plain flag with no annotation that starts false; the shown code gives it no meaning
         * beyond its getter and setter.
         */
        private boolean headerState;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public String getVendorname() {
            return vendorname;
        }

        public void setVendorname(String vendorname) {
            this.vendorname = vendorname;
        }

        public String getVendoraddress() {
            return vendoraddress;
        }

        public void setVendoraddress(String vendoraddress) {
            this.vendoraddress = vendoraddress;
        }

        public String getBizmode() {
            return bizmode;
        }

        public void setBizmode(String bizmode) {
            this.bizmode = bizmode;
        }

        public String getCarPrice() {
            return carPrice;
        }

        public void setCarPrice(String carPrice) {
            this.carPrice = carPrice;
        }

        public boolean isSelectedState() {
            return selectedState;
        }

        public void setSelectedState(boolean selectedState) {
            this.selectedState = selectedState;
        }

        public boolean isHeaderState() {
            return headerState;
        }

        public void setHeaderState(boolean headerState) {
            this.headerState = headerState;
        }
    }

}
