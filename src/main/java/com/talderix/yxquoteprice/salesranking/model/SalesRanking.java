package com.talderix.yxquoteprice.salesranking.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the monthly sales ranking: a car series and how many were sold in the month. Prices
 * are strings in units of ten thousand.
 */
public class SalesRanking {
    @SerializedName("serialId")
    private int serialId;
    @SerializedName("serialName")
    private String serialName;
    @SerializedName("serialImage")
    private String serialImage;
    @SerializedName("minPrice")
    private String minPrice;
    @SerializedName("maxPrice")
    private String maxPrice;
    @SerializedName("salesCount")
    private int salesCount;

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialImage() {
        return serialImage;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
