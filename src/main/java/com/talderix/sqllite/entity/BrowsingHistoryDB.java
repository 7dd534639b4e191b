/*
 * Holds one browsing-history entry for a car series, with the user, series id, name, price text,
 * image URL, a selection flag and the click time. Every field is a nullable wrapper or String
 * reached through plain getters and setters, and nothing is checked or derived. It is
 * Serializable, so a whole entry can be passed on as one serialized object.
 */
package com.talderix.sqllite.entity;

import java.io.Serializable;

/**
 * 浏览记录
 */
public class BrowsingHistoryDB implements Serializable {

    private Long id;
    private String UserId;
    private Integer csId; //车系id
    private String carName; //车系名称
    private String CarPriceText; //车系价格
    private String CarSerialImgUrl; //车系图片

    /**
     * Boxed Boolean that stays null until set, so unboxing getIsSelected() in a condition throws a
     * NullPointerException for a fresh entry.
     */
    private Boolean IsSelected;
    private Long ClickTime; //点击时间

    public BrowsingHistoryDB() {
    }

    /**
     * Sets only the key and leaves every other field null, for building an entry that is filled in
     * later through the setters.
     */
    public BrowsingHistoryDB(Long id) {
        this.id = id;
    }

    public BrowsingHistoryDB(Long id, String UserId, Integer csId, String carName, String CarPriceText, String CarSerialImgUrl, Boolean IsSelected, Long ClickTime) {
        this.id = id;
        this.UserId = UserId;
        this.csId = csId;
        this.carName = carName;
        this.CarPriceText = CarPriceText;
        this.CarSerialImgUrl = CarSerialImgUrl;
        this.IsSelected = IsSelected;
        this.ClickTime = ClickTime;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPriceText() {
        return CarPriceText;
    }

    public String getCarSerialImgUrl() {
        return CarSerialImgUrl;
    }

    public Long getClickTime() {
        return ClickTime;
    }

    public Integer getCsId() {
        return csId;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsSelected() {
        return IsSelected;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarPriceText(String CarPriceText) {
        this.CarPriceText = CarPriceText;
    }

    public void setCarSerialImgUrl(String CarSerialImgUrl) {
        this.CarSerialImgUrl = CarSerialImgUrl;
    }

    public void setClickTime(Long ClickTime) {
        this.ClickTime = ClickTime;
    }

    public void setCsId(Integer csId) {
        this.csId = csId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelected(Boolean IsSelected) {
        this.IsSelected = IsSelected;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
}
