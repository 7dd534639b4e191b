/*
 * Carries one dealer's quote record read from JSON: location, contact, business mode, promotion
 * flag and several price fields. Every field is a String. Each is tied by @SerializedName to a
 * JSON key whose spelling differs from the field name in case or underscores, such as vci_SaleTel
 * for vciSaleTel or bizmode for bizMode. The getters and setters pass values through unchanged, so
 * any parsing, formatting or validation falls to the caller.
 */
package com.talderix.yxquoteprice.summarize.data;

import com.google.gson.annotations.SerializedName;

public class DealerInfo {
    @SerializedName("bizmode")
    private String bizMode;
    @SerializedName("carAdvicePrice")
    private String carAdvicePrice;
    /**
     * Gson matches these key strings exactly, including case and underscores. Editing one, for
     * example city_Id to cityId, leaves the field null when reading the existing JSON.
     */
    @SerializedName("city_Id")
    private String cityId;
    @SerializedName("csID")
    private String csID;
    @SerializedName("dealerShopPic")
    private String dealerShopPic;
    @SerializedName("dealerType")
    private String dealerType;
    /**
     * This promotion flag is stored as a String, not a boolean. It holds whatever text the source
     * sent, and any test on it must compare strings.
     */
    @SerializedName("isPromotion")
    private String isPromotion;
    /**
     * The coordinates are kept as text. A caller that computes a distance must parse both latitude
     * and longitude itself and handle null or non-numeric values.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("memberlevelId")
    private String memberLevelId;
    @SerializedName("newcarid")
    private String newCarId;
    @SerializedName("newsid")
    private String newsId;
    @SerializedName("pid")
    private String pid;
    /**
     * prePrice, smsPrice, carAdvicePrice and the three vcl_ prices are all text. Comparing them as
     * strings orders by character, so "9" sorts after "10"; convert them to numbers before
     * comparing.
     */
    @SerializedName("preprice")
    private String prePrice;
    @SerializedName("saleRegionType")
    private String saleRegionType;
    @SerializedName("showCarName")
    private String showCarName;
    @SerializedName("smsPrice")
    private String smsPrice;
    @SerializedName("storeState")
    private String storeState;
    @SerializedName("vbi_FullName")
    private String vbiFullName;
    @SerializedName("vbi_name")
    private String vbiName;
    @SerializedName("vci_FavourableItem")
    private String vciFavourableItem;
    @SerializedName("vci_SaleAddr")
    private String vciSaleAddr;
    @SerializedName("vci_SaleTel")
    private String vciSaleTel;
    /**
     * Nothing here keeps vclMinVendorPrice at or below vclMaxVendorPrice, or places vclVendorPrice
     * between them; each setter stores its argument on its own.
     */
    @SerializedName("vcl_MaxVendorPrice")
    private String vclMaxVendorPrice;
    @SerializedName("vcl_MinVendorPrice")
    private String vclMinVendorPrice;
    @SerializedName("vcl_VendorPrice")
    private String vclVendorPrice;
    /**
     * If the JSON sends a number under a key mapped to a String field, Gson's String adapter reads
     * it as text, so an id of 123 arrives as "123".
     */
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("weighing")
    private String weighing;

    /**
     * Each getter returns the stored reference directly. A key absent from the JSON leaves its
     * field null, so any getter here can return null.
     */
    public String getBizMode() {
        return bizMode;
    }

    public String getCarAdvicePrice() {
        return carAdvicePrice;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCsID() {
        return csID;
    }

    public String getDealerShopPic() {
        return dealerShopPic;
    }

    public String getDealerType() {
        return dealerType;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMemberLevelId() {
        return memberLevelId;
    }

    public String getNewCarId() {
        return newCarId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getPid() {
        return pid;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public String getSaleRegionType() {
        return saleRegionType;
    }

    public String getShowCarName() {
        return showCarName;
    }

    public String getSmsPrice() {
        return smsPrice;
    }

    public String getStoreState() {
        return storeState;
    }

    public String getVbiFullName() {
        return vbiFullName;
    }

    public String getVbiName() {
        return vbiName;
    }

    public String getVciFavourableItem() {
        return vciFavourableItem;
    }

    public String getVciSaleAddr() {
        return vciSaleAddr;
    }

    public String getVciSaleTel() {
        return vciSaleTel;
    }

    public String getVclMaxVendorPrice() {
        return vclMaxVendorPrice;
    }

    public String getVclMinVendorPrice() {
        return vclMinVendorPrice;
    }

    public String getVclVendorPrice() {
        return vclVendorPrice;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getWeighing() {
        return weighing;
    }

    /**
     * The setters accept any String, including null, with no trimming or checking. They overwrite
     * whatever deserialization stored.
     */
    public void setBizMode(String bizMode) {
        this.bizMode = bizMode;
    }

    public void setCarAdvicePrice(String carAdvicePrice) {
        this.carAdvicePrice = carAdvicePrice;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * This field keeps the key's spelling csID, unlike the camel-cased names around it, so its
     * accessors are getCsID and setCsID.
     */
    public void setCsID(String csID) {
        this.csID = csID;
    }

    public void setDealerShopPic(String dealerShopPic) {
        this.dealerShopPic = dealerShopPic;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberLevelId(String memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public void setNewCarId(String newCarId) {
        this.newCarId = newCarId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public void setSaleRegionType(String saleRegionType) {
        this.saleRegionType = saleRegionType;
    }

    public void setShowCarName(String showCarName) {
        this.showCarName = showCarName;
    }

    public void setSmsPrice(String smsPrice) {
        this.smsPrice = smsPrice;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    public void setVbiFullName(String vbiFullName) {
        this.vbiFullName = vbiFullName;
    }

    public void setVbiName(String vbiName) {
        this.vbiName = vbiName;
    }

    public void setVciFavourableItem(String vciFavourableItem) {
        this.vciFavourableItem = vciFavourableItem;
    }

    public void setVciSaleAddr(String vciSaleAddr) {
        this.vciSaleAddr = vciSaleAddr;
    }

    public void setVciSaleTel(String vciSaleTel) {
        this.vciSaleTel = vciSaleTel;
    }

    public void setVclMaxVendorPrice(String vclMaxVendorPrice) {
        this.vclMaxVendorPrice = vclMaxVendorPrice;
    }

    public void setVclMinVendorPrice(String vclMinVendorPrice) {
        this.vclMinVendorPrice = vclMinVendorPrice;
    }

    public void setVclVendorPrice(String vclVendorPrice) {
        this.vclVendorPrice = vclVendorPrice;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setWeighing(String weighing) {
        this.weighing = weighing;
    }
}
