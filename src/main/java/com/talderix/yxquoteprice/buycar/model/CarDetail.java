/*
 * Holds one car's detail as decoded by Gson from the JSON keys named in each SerializedName:
 * names, year, ids, image groups and a nested price text. Fields are filled only by
 * deserialization and read through getters, since the class has no setters.
 */
package com.talderix.yxquoteprice.buycar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarDetail
{

    @SerializedName("carGroupImages")
    private List<CarImage> carGroupImages;
    @SerializedName("carSerialShowName")
    private String carSerialShowName;
    @SerializedName("carName")
    private String carName;
    /**
     * Gson builds this class through its implicit no-argument constructor, so the "0" initializer
     * stays when perfZongHeYouHao is absent, but an explicit JSON null replaces it.
     */
    @SerializedName("perfZongHeYouHao")
    private String comprehensiveScore = "0";//综合油耗
    @SerializedName("carYear")
    private int carYear;
    @SerializedName("carSerialId")
    private int carSerialId;
    @SerializedName("carId")
    private long carId;
    @SerializedName("carSerialImgUrl")
    private String carSerialImgUrl;
    @SerializedName("carPrice")
    private CarPrice carPrice;

    public CarPrice getCarPrice() {
        return carPrice;
    }

    public long getCarId() {
        return carId;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public int getCarYear() {
        return carYear;
    }

    public String getCarSerialShowName() {
        return carSerialShowName;
    }

    public String getCarSerialImgUrl() {
        return carSerialImgUrl;
    }

    public List<CarImage> getCarGroupImages() {
        return carGroupImages;
    }

    public String getCarName() {
        return carName;
    }

    public static class CarImage {
        @SerializedName("carImages")
        private List<Object> images;

        public List<Object> getImages() {
            return images;
        }
    }

    public static class CarPrice
    {
        @SerializedName("carPriceText")
        private String priceText;
        @SerializedName("textBeforeCarPrice")
        private String textBeforeCarPrice;

        public String getPriceText() {
            return priceText;
        }

        public String getTextBeforeCarPrice() {
            return textBeforeCarPrice;
        }
    }
}
