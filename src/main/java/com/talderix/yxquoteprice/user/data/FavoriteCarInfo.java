/*
 * Maps one favorite car entry from JSON through Gson keys to ids, picture, name, price text and
 * creation time, and adds a local selection flag that views can toggle through setSelected.
 */
package com.talderix.yxquoteprice.user.data;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:我的收藏车型Bean
 */
public class FavoriteCarInfo {
    /**
     * Gson matches these key strings exactly and case-sensitively, so a Java field may be renamed
     * freely but its annotation text must stay as the server sends it.
     */
    @SerializedName("carid")
    private int carId;
    @SerializedName("csid")
    private int csId;
    @SerializedName("showPicture")
    private String mShowPicture;
    @SerializedName("showCarName")
    private String mShowCarName;
    @SerializedName("showPriceText")
    private String mShowPriceText;
    /**
     * The creation time stays as the raw string received; nothing in this class parses or formats
     * it.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    //是否处于选中状态，true：选中状态；false：正常状态
    private boolean isSelected;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public String getShowCarName() {
        return mShowCarName;
    }

    public void setShowCarName(String showCarName) {
        this.mShowCarName = showCarName;
    }

    public String getShowPicture() {
        return mShowPicture;
    }

    public void setShowPicture(String showPicture) {
        this.mShowPicture = showPicture;
    }

    public String getShowPriceText() {
        return mShowPriceText;
    }

    public void setShowPriceText(String showPriceText) {
        this.mShowPriceText = showPriceText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The selection flag starts false in each new instance, and, having no annotation, it is also
     * written out under the key isSelected whenever Gson serializes the object.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
