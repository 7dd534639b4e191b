/*
 * Holds one car model saved for comparison, tying the model id to its series id and keeping its
 * gearbox, spell letters, market and guide prices, names, add time, a selection flag and a spare
 * extra string. The type only stores values: the three constructors fill none, the key, or every
 * field, and the getters and setters pass values through unchanged. It is Serializable, so an
 * entry can travel as one serialized object.
 */
package com.talderix.sqllite.entity;

import java.io.Serializable;

public class CarTypeCompareDB implements Serializable {

    private Long id;
    private Integer carId;
    private Integer csId;
    private String gearBox; //车型传送方式
    private String spell; //车系拼音缩写首字母
    /**
     * Both prices are kept as text, so sorting or comparing them by amount needs parsing first,
     * since lexical order puts "9" after "10".
     */
    private String price; //市场价
    private String guidancePrice; //指导价
    private String name; //车型名称
    private String carSerialName; //车系名称
    private Long addTime; //添加时间
    /**
     * Read and written through getMSelected and setMSelected; as a boxed Boolean it is null until
     * set.
     */
    private Boolean mSelected;
    /**
     * Free-form string; nothing in this class gives it a structure.
     */
    private String extra; //扩展字段

    public CarTypeCompareDB() {
    }

    public CarTypeCompareDB(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order and are stored as given, with no null or range checks.
     */
    public CarTypeCompareDB(Long id, Integer carId, Integer csId, String gearBox, String spell, String price, String guidancePrice, String name, String carSerialName, Long addTime, Boolean mSelected, String extra) {
        this.id = id;
        this.carId = carId;
        this.csId = csId;
        this.gearBox = gearBox;
        this.spell = spell;
        this.price = price;
        this.guidancePrice = guidancePrice;
        this.name = name;
        this.carSerialName = carSerialName;
        this.addTime = addTime;
        this.mSelected = mSelected;
        this.extra = extra;
    }

    public Long getAddTime() {
        return addTime;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public Integer getCsId() {
        return csId;
    }

    public String getExtra() {
        return extra;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getGuidancePrice() {
        return guidancePrice;
    }

    public Long getId() {
        return id;
    }

    public Boolean getMSelected() {
        return mSelected;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSpell() {
        return spell;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public void setCsId(Integer csId) {
        this.csId = csId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public void setGuidancePrice(String guidancePrice) {
        this.guidancePrice = guidancePrice;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMSelected(Boolean mSelected) {
        this.mSelected = mSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
