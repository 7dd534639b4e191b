/*
 * Carries one dealer's price entry for a car. Gson fills each field from the JSON key named in its
 * @SerializedName annotation.
 */
package com.talderix.yxquoteprice.enquiry.data;

import com.google.gson.annotations.SerializedName;

public class DealerSimpleInfo
{

    @SerializedName("carPriceText")
    private String mCarPriceText;

    /**
     * This field is bound to the JSON key isSelected, so the decoded value is only the starting
     * selection. setIsSelected changes it locally, isSelected() reads the current state, and the
     * value is false if the key was absent.
     */
    @SerializedName("isSelected")
    private boolean sSelected;

    @SerializedName("saleRegionType")
    private String mSaleRegionType;

    @SerializedName("showCarName")
    private String mShowCarName;

    /**
     * Prices are kept as Strings exactly as decoded, so formatting and any numeric parsing are
     * left to callers.
     */
    @SerializedName("vendorCarPrice")
    private String mVendorCarPrice;

    @SerializedName("vendorMaxCarPrice")
    private String mVendorMaxCarPrice;

    @SerializedName("vendorMinCarPrice")
    private String mVendorMinCarPrice;

    @SerializedName("vendorName")
    private String mVendorName;

    public String getCarPriceText()
    {
        return mCarPriceText;
    }

    public String getSaleRegionType()
    {
        return mSaleRegionType;
    }

    public String getShowCarName()
    {
        return mShowCarName;
    }

    public String getVendorCarPrice()
    {
        return mVendorCarPrice;
    }

    public String getVendorName()
    {
        return mVendorName;
    }

    public boolean isSelected()
    {
        return sSelected;
    }

    public void setCarPriceText(String pCarPriceText)
    {
        mCarPriceText = pCarPriceText;
    }

    public void setIsSelected(boolean isSelected)
    {
        sSelected = isSelected;
    }

    public void setSaleRegionType(String pSaleRegionType)
    {
        mSaleRegionType = pSaleRegionType;
    }

    public void setShowCarName(String pShowCarName)
    {
        mShowCarName = pShowCarName;
    }

    public void setVendorCarPrice(String pVendorCarPrice)
    {
        mVendorCarPrice = pVendorCarPrice;
    }

    public void setVendorName(String pVendorName)
    {
        mVendorName = pVendorName;
    }
}
