package com.talderix.sqllite.entity;

/**
 * 首页推荐品牌. Field names match the JSON keys of HomeInfo.RecCarMasterBrandListBean (id, name,
 * logo, pos), because rows are copied to and from it by a Gson round trip.
 */
public class HotCarDB {

    private Integer id;
    private String name;
    private String logo;
    private Integer pos;

    public HotCarDB() {
    }

    public HotCarDB(Integer id, String name, String logo, Integer pos) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.pos = pos;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getPos() {
        return pos;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }
}
