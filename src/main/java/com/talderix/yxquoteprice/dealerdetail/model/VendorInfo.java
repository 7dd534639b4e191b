/*
 * Holds a vendor summary as decoded from the server's JSON, exposing each field through a
 * read-only getter and providing no setters.
 */
package com.talderix.yxquoteprice.dealerdetail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 经销商信息
 */
public class VendorInfo {
    /* Logo标识 */
    @SerializedName("brandlogo")
    private String brandLogo;

    /* 电话 */
    @SerializedName("vendortel")
    private String vendorTel;

    /* 地址 */
    @SerializedName("vendoraddress")
    private String vendorAddress;

    @SerializedName("latitude")
    private String latitude;

    /**
     * The JSON key is spelled longtitude, and changing it would stop this field from being filled;
     * the coordinates arrive as Strings, so callers must parse them.
     */
    @SerializedName("longtitude")
    private String longitude;

    /* 经营模式 */
    @SerializedName("bizmode")
    private String bizMode;

    /* 标识是否收藏 */
    @SerializedName("isfavor")
    private boolean favor;

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getVendorTel() {
        return vendorTel;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBizMode() {
        return bizMode;
    }

    /**
     * Stays false when the isfavor key is absent, because that is the default value of a primitive
     * boolean.
     */
    public boolean isFavor() {
        return favor;
    }
}
