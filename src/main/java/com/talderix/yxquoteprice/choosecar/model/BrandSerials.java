/*
 * Gson maps one brand's series response: the brand name and logo, then a list of categories, each
 * naming itself and holding its cars. Ids, prices and monthly payments all stay strings exactly as
 * received. Any field whose key is absent stays null.
 */
package com.talderix.yxquoteprice.choosecar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 品牌车系
 */
public class BrandSerials {

    @SerializedName("BrandName")
    private String brandName;
    @SerializedName("BrandLogo")
    private String brandLogo;
    @SerializedName("Serials")
    private List<Serial> serials;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public List<Serial> getSerials() {
        return serials;
    }

    /**
     * One named category with the SerialCar entries under it, read from CategoryName and
     * CategoryCollection.
     */
    public class Serial {
        @SerializedName("CategoryName")
        private String categoryName;
        @SerializedName("CategoryCollection")
        private List<SerialCar> cars;

        public String getCategoryName() {
            return categoryName;
        }

        public List<SerialCar> getCars() {
            return cars;
        }

        public class SerialCar {
            /**
             * The id is kept as a string here, unlike the int ids in BrandList and
             * CarFilterResult.
             */
            @SerializedName("Id")
            private String carId;
            @SerializedName("ImgUrl")
            private String imgUrl;
            @SerializedName("Name")
            private String carName;
            @SerializedName("Price")
            private String price;
            @SerializedName("MonthlyPay")
            private String monthlyPay;

            public String getCarId() {
                return carId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCarName() {
                return carName;
            }

            public String getPrice() {
                return price;
            }

            public String getMonthlyPay() {
                return monthlyPay;
            }
        }
    }

}
