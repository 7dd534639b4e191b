/*
 * Holds one group of car images read from JSON: a group name, a declared total and a list of image
 * entries, each with a year, ids, a name, a property name and a URL. Each @SerializedName ties a
 * field to an exact JSON key. A field can be renamed freely, but changing a key string stops that
 * value from being filled. The getters and setters only store and return values, and nothing
 * checks them.
 */
package com.talderix.yxquoteprice.summarize.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarImageInfo {
    @SerializedName("carImages")
    private List<CarImages> carImageList;
    @SerializedName("groupName")
    private String groupName;
    /**
     * This count is stored apart from carImageList and never compared with it, so it can differ
     * from the list's size. A missing totalNum key leaves it at 0.
     */
    @SerializedName("totalNum")
    private int totalNum;

    /**
     * Returns the stored list itself, which stays null when the carImages key was absent.
     */
    public List<CarImages> getCarImageList() {
        return carImageList;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCarImageList(List<CarImages> carImageList) {
        this.carImageList = carImageList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * This class is declared without static, so code that creates one with new needs an enclosing
     * CarImageInfo instance.
     */
    public class CarImages {
        @SerializedName("carYear")
        private int carYear;

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("propertyName")
        private String propertyName;

        @SerializedName("serialBrandId")
        private int serialBrandId;

        @SerializedName("url")
        private String url;

        public int getCarYear() {
            return carYear;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getSerialBrandId() {
            return serialBrandId;
        }

        public String getUrl() {
            return url;
        }

        public void setCarYear(int carYear) {
            this.carYear = carYear;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setSerialBrandId(int serialBrandId) {
            this.serialBrandId = serialBrandId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
