/*
 * Holds the summary of one car model: ids for the model, its series and its dealer, names, a
 * series image, a two-part price label, financing amounts, a vendor price range, guide prices, a
 * favourite flag and focus-image data. Unlike the neighbouring classes it has no @SerializedName
 * keys, so the field names themselves are the only key information it carries. Prices and payments
 * are kept as text, and the int fields stay 0 until set.
 */
package com.talderix.yxquoteprice.summarize.data;

/**
 * 车型汇总详情数据
 */
public class SummarizeCarInfo {

    /**
     * 车型ID
     */
    private int carId;

    /**
     * 车型名称
     */
    private String carName;

    /**
     * 车价
     */
    private CarPriceBean carPrice;

    /**
     * 车系全拼
     */
    private String carSerialAllSpell;

    /**
     * 车系ID
     */
    private int carSerialId;

    /**
     * 车系图片链接
     */
    private String carSerialImgUrl;

    /**
     * 车系名称
     */
    private String carSerialShowName;

    /**
     * 车年份
     */
    private int carYear;

    /**
     * This field has no description. It is only stored and returned through setCount and getCount,
     * and stays 0 until set.
     */
    private int count;

    /**
     * 经销商ID
     */
    private int dealerId;

    /**
     * 首付
     */
    private String downPayment;

    /**
     * 是否收藏
     */
    private boolean fav;

    /**
     * 焦点图
     */
    private String focusImg;

    /**
     * 焦点图标题
     */
    private String focusImgTitle;

    /**
     * 焦点图链接地址
     */
    private String focusImgUrl;

    /**
     * 厂商指导价
     */
    private String manufacturerPrice;

    /**
     * 经销商最高报价
     */
    private String maxVendorPrice;

    /**
     * 经销商最低报价
     */
    private String minVendorPrice;

    /**
     * 月供
     */
    private String monthlyPay;

    /**
     * 全国指导价
     */
    private String nationalPrice;

    /**
     * An int getter returns 0 for a field that was never set, so a 0 from getCarId,
     * getCarSerialId, getCarYear or getDealerId cannot be told apart from a real zero value.
     */
    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * Returns the stored CarPriceBean instance itself, so changes made through it show up in this
     * object. It is null until setCarPrice is called.
     */
    public CarPriceBean getCarPrice() {
        return carPrice;
    }

    public String getCarSerialAllSpell() {
        return carSerialAllSpell;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public String getCarSerialImgUrl() {
        return carSerialImgUrl;
    }

    public String getCarSerialShowName() {
        return carSerialShowName;
    }

    public int getCarYear() {
        return carYear;
    }

    public int getCount() {
        return count;
    }

    public int getDealerId() {
        return dealerId;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public String getFocusImg() {
        return focusImg;
    }

    public String getFocusImgTitle() {
        return focusImgTitle;
    }

    public String getFocusImgUrl() {
        return focusImgUrl;
    }

    public String getManufacturerPrice() {
        return manufacturerPrice;
    }

    /**
     * maxVendorPrice and minVendorPrice are independent strings. Nothing here orders them or
     * checks that the minimum is not above the maximum.
     */
    public String getMaxVendorPrice() {
        return maxVendorPrice;
    }

    public String getMinVendorPrice() {
        return minVendorPrice;
    }

    public String getMonthlyPay() {
        return monthlyPay;
    }

    public String getNationalPrice() {
        return nationalPrice;
    }

    /**
     * This boolean getter uses the JavaBeans is prefix, which names the property fav. It returns
     * false until setFav(true) is called.
     */
    public boolean isFav() {
        return fav;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Stores the reference exactly as passed, including null, without copying it.
     */
    public void setCarPrice(CarPriceBean carPrice) {
        this.carPrice = carPrice;
    }

    public void setCarSerialAllSpell(String carSerialAllSpell) {
        this.carSerialAllSpell = carSerialAllSpell;
    }

    public void setCarSerialId(int carSerialId) {
        this.carSerialId = carSerialId;
    }

    public void setCarSerialImgUrl(String carSerialImgUrl) {
        this.carSerialImgUrl = carSerialImgUrl;
    }

    public void setCarSerialShowName(String carSerialShowName) {
        this.carSerialShowName = carSerialShowName;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setFocusImg(String focusImg) {
        this.focusImg = focusImg;
    }

    public void setFocusImgTitle(String focusImgTitle) {
        this.focusImgTitle = focusImgTitle;
    }

    public void setFocusImgUrl(String focusImgUrl) {
        this.focusImgUrl = focusImgUrl;
    }

    public void setManufacturerPrice(String manufacturerPrice) {
        this.manufacturerPrice = manufacturerPrice;
    }

    public void setMaxVendorPrice(String maxVendorPrice) {
        this.maxVendorPrice = maxVendorPrice;
    }

    public void setMinVendorPrice(String minVendorPrice) {
        this.minVendorPrice = minVendorPrice;
    }

    public void setMonthlyPay(String monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public void setNationalPrice(String nationalPrice) {
        this.nationalPrice = nationalPrice;
    }

    /**
     * Static, so it can be created without a SummarizeCarInfo instance. It keeps the price label
     * as two separate strings, textBeforeCarPrice and carPriceText, and nothing in this class
     * joins them. Callers decide how to combine the two and must handle either being null.
     */
    public static class CarPriceBean {
        private String carPriceText;
        private String textBeforeCarPrice;

        public String getCarPriceText() {
            return carPriceText;
        }

        public String getTextBeforeCarPrice() {
            return textBeforeCarPrice;
        }

        public void setCarPriceText(String carPriceText) {
            this.carPriceText = carPriceText;
        }

        public void setTextBeforeCarPrice(String textBeforeCarPrice) {
            this.textBeforeCarPrice = textBeforeCarPrice;
        }
    }
}
