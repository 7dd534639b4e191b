/*
 * Holds one car record decoded from JSON by Gson. Each private field is bound to a JSON key
 * through @SerializedName, and the getters and setters read or overwrite those fields with no
 * checks or conversion. Gson fills the fields directly by reflection through the implicit
 * no-argument constructor, so the setters play no part in decoding.
 */
package com.talderix.yxquoteprice.enquiry.data;

import com.google.gson.annotations.SerializedName;

/**
 * 咨询的车的信息
 */

public class CarInfo
{
    /**
     * Keys absent from the JSON leave the int fields at 0 and the String fields at null, so a
     * missing id or year cannot be told apart from a zero one.
     */
    @SerializedName("carId")
    private int mCarId;

    @SerializedName("carName")
    private String mCarName;

    @SerializedName("carSerialAllSpell")
    private String mCarSerialAllSpell;

    @SerializedName("carSerialId")
    private int mCarSerialId;

    @SerializedName("carSerialImgUrl")
    private String mCarSerialImgUrl;

    @SerializedName("carSerialShowName")
    private String mCarSerialShowName;

    @SerializedName("carYear")
    private int mCarYear;

    public int getCarId()
    {
        return mCarId;
    }

    public String getCarName()
    {
        return mCarName;
    }

    public String getCarSerialAllSpell()
    {
        return mCarSerialAllSpell;
    }

    public int getCarSerialId()
    {
        return mCarSerialId;
    }

    public String getCarSerialImgUrl()
    {
        return mCarSerialImgUrl;
    }

    public String getCarSerialShowName()
    {
        return mCarSerialShowName;
    }

    public int getCarYear()
    {
        return mCarYear;
    }

    public void setCarId(int pCarId)
    {
        mCarId = pCarId;
    }

    public void setCarName(String pCarName)
    {
        mCarName = pCarName;
    }

    public void setCarSerialAllSpell(String pCarSerialAllSpell)
    {
        mCarSerialAllSpell = pCarSerialAllSpell;
    }

    public void setCarSerialId(int pCarSerialId)
    {
        mCarSerialId = pCarSerialId;
    }

    public void setCarSerialImgUrl(String pCarSerialImgUrl)
    {
        mCarSerialImgUrl = pCarSerialImgUrl;
    }

    public void setCarSerialShowName(String pCarSerialShowName)
    {
        mCarSerialShowName = pCarSerialShowName;
    }

    public void setCarYear(int pCarYear)
    {
        mCarYear = pCarYear;
    }
}
