/*
 * Holds one car series entry: name, spell initials, icon URL, price text, an extra data string, a
 * position and a group name. Values pass through plain getters and setters unchanged, and the
 * class is not Serializable.
 */
package com.talderix.sqllite.entity;

public class HomeCarDB {

    private Long id;
    private String name; //车系名
    private String spell; //车系拼音首字母
    private String imgUrl; //车系icon的url
    /**
     * The price is kept as text and must be parsed before any numeric use.
     */
    private String price; //车系价格
    private String otherData; //扩展数据

    /**
     * Boxed Integer, so an unset position is null rather than 0 and must be checked before
     * unboxing.
     */
    private Integer pos;
    private String GroupName;

    public HomeCarDB() {
    }

    public HomeCarDB(Long id) {
        this.id = id;
    }

    public HomeCarDB(Long id, String name, String spell, String imgUrl, String price, String otherData, Integer pos, String GroupName) {
        this.id = id;
        this.name = name;
        this.spell = spell;
        this.imgUrl = imgUrl;
        this.price = price;
        this.otherData = otherData;
        this.pos = pos;
        this.GroupName = GroupName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOtherData() {
        return otherData;
    }

    public Integer getPos() {
        return pos;
    }

    public String getPrice() {
        return price;
    }

    public String getSpell() {
        return spell;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
