package com.talderix.sqllite.entity;

/**
 * 热门城市
 */
public class HotCityDB {

    /**
     * Field names match CityItem's JSON keys (CityId, CityName, CitySpell, GroupName), because
     * rows are copied to and from CityItem by a Gson round trip. CityId is also the key.
     */
    private Long CityId;
    private String CityName;
    private String CitySpell;
    private String GroupName;
    /**
     * Index in the saved list; getDate sorts by it to restore the order.
     */
    private Integer pos;

    public HotCityDB() {
    }

    public HotCityDB(Long CityId, String CityName, String CitySpell, String GroupName, Integer pos) {
        this.CityId = CityId;
        this.CityName = CityName;
        this.CitySpell = CitySpell;
        this.GroupName = GroupName;
        this.pos = pos;
    }

    public Long getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCitySpell() {
        return CitySpell;
    }

    public String getGroupName() {
        return GroupName;
    }

    public Integer getPos() {
        return pos;
    }

    public void setCityId(Long CityId) {
        this.CityId = CityId;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setCitySpell(String CitySpell) {
        this.CitySpell = CitySpell;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }
}
