/*
 * Collects the query parameters for one car list request. Until a setter overrides them, the
 * defaults are 0.3 for the down payment rate, 36 for the repayment period, page 1 and a page size
 * of 10.
 */
package com.talderix.yxquoteprice.buycar.model;

public class PriceSettings
{
    private int carId;
    private double carPrice;
    private double downPaymentRate = 0.3;
    private int repaymentPeriod = 36;
    /**
     * Paging starts at 1 here, so the first page is requested as PageIndex=1.
     */
    private int pageIndex = 1;
    /**
     * No setter exists for pageSize, so every request built from this object asks for 10 items.
     */
    private int pageSize = 10;
    private String parsDict;


    public int getCarId()
    {
        return carId;
    }

    public void setDownPaymentRate(double downPaymentRate)
    {
        this.downPaymentRate = downPaymentRate;
    }

    public void setCarId(int carId)
    {
        this.carId = carId;
    }

    public double getDownPaymentRate()
    {
        return downPaymentRate;
    }

    public void setCarPrice(double carPrice)
    {
        this.carPrice = carPrice;
    }

    public void setRepaymentPeriod(int repaymentPeriod)
    {
        this.repaymentPeriod = repaymentPeriod;
    }

    public int getRepaymentPeriod()
    {
        return repaymentPeriod;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public double getCarPrice()
    {
        return carPrice;
    }

    public String getParsDict()
    {
        return parsDict;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
