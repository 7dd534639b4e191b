package com.talderix.sqllite.entity;

/**
 * 我的城市 (one row, the chosen city)
 */
public class MyCityDB {

    /**
     * Field names match CityItem's JSON keys (CityId, CityName, CitySpell, GroupName), because
     * rows are copied to and from CityItem by a Gson round trip. CityId is also the key.
     */
    private Long CityId;
    private String CityName;
    private String CitySpell;
    private String GroupName;

    public MyCityDB() {
    }

    public MyCityDB(Long CityId, String CityName, String CitySpell, String GroupName) {
        this.CityId = CityId;
        this.CityName = CityName;
        this.CitySpell = CitySpell;
        this.GroupName = GroupName;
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
}
