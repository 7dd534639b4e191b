/*
 * Groups stored enquiry history rows under one car name by pairing that name with a list of
 * EnquiryHistoryDB records.
 */
package com.talderix.yxquoteprice.enquiry.data;

import com.talderix.sqllite.entity.EnquiryHistoryDB;

import java.util.List;

/**
 * 询价历史
 */

public class EnquiryHistoryInfo
{
    private String carName;

    private List<EnquiryHistoryDB> mProductInfos;

    public String getCarName()
    {
        return carName;
    }

    public List<EnquiryHistoryDB> getmProductInfos()
    {
        return mProductInfos;
    }


    public void setCarName(String carName)
    {
        this.carName = carName;
    }

    /**
     * Keeps the given list by reference, so later changes to it show through getmProductInfos().
     */
    public void setmProductInfos(List<EnquiryHistoryDB> pProductInfos)
    {
        this.mProductInfos = pProductInfos;
    }
}
