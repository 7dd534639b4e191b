/*
 * Describes a car series together with its brand, decoded from JSON by Gson through the
 * @SerializedName key on each field. Each getmX and setmX accessor reads or replaces one field,
 * with no validation.
 */
package com.talderix.yxquoteprice.enquiry.data;

import com.google.gson.annotations.SerializedName;

public class CarSerial
{
    /**
     * When a key is missing from the JSON, int fields stay at 0 and String fields stay at null.
     */
    @SerializedName("brandId")
    private int mBrandId;

    /**
     * This field is an int, so Gson expects a JSON number under brandLogo; a non-numeric value
     * there makes decoding throw instead of storing text.
     */
    @SerializedName("brandLogo")
    private int mBrandLogo;

    @SerializedName("brandName")
    private String mBrandName;

    /**
     * carSerialName and carSerialShowName are separate keys stored independently, and neither
     * falls back to the other.
     */
    @SerializedName("carSerialName")
    private String mCarSerialName;

    @SerializedName("carSerialShowName")
    private String mCarSerialShowName;

    @SerializedName("categoryName")
    private String mCategoryName;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    /**
     * The price keeps the raw String from the JSON, so any numeric use needs parsing by the
     * caller, who must also handle null.
     */
    @SerializedName("price")
    private String mPrice;

    @SerializedName("spell")
    private String mSpell;

    public int getmBrandId()
    {
        return mBrandId;
    }

    public int getmBrandLogo()
    {
        return mBrandLogo;
    }

    public String getmBrandName()
    {
        return mBrandName;
    }

    public String getmCarSerialName()
    {
        return mCarSerialName;
    }

    public String getmCarSerialShowName()
    {
        return mCarSerialShowName;
    }

    public String getmCategoryName()
    {
        return mCategoryName;
    }

    public int getmId()
    {
        return mId;
    }

    public String getmName()
    {
        return mName;
    }

    public String getmPrice()
    {
        return mPrice;
    }

    public String getmSpell()
    {
        return mSpell;
    }

    public void setmBrandId(int pMBrandId)
    {
        mBrandId = pMBrandId;
    }

    public void setmBrandLogo(int pMBrandLogo)
    {
        mBrandLogo = pMBrandLogo;
    }

    public void setmBrandName(String pMBrandName)
    {
        mBrandName = pMBrandName;
    }

    public void setmCarSerialName(String pMCarSerialName)
    {
        mCarSerialName = pMCarSerialName;
    }

    public void setmCarSerialShowName(String pMCarSerialShowName)
    {
        mCarSerialShowName = pMCarSerialShowName;
    }

    public void setmCategoryName(String pMCategoryName)
    {
        mCategoryName = pMCategoryName;
    }

    public void setmId(int pMId)
    {
        mId = pMId;
    }

    public void setmName(String pMName)
    {
        mName = pMName;
    }

    public void setmPrice(String pMPrice)
    {
        mPrice = pMPrice;
    }

    public void setmSpell(String pMSpell)
    {
        mSpell = pMSpell;
    }
}
