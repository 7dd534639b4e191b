/*
 * Models the city groups that Gson reads from the server, with each JSON key bound through
 * @SerializedName. A group holds a name and its CityItem list, and CityItem orders itself by group
 * name alone, which is what Collections.sort in CityRepository uses. newInstance gives a blank
 * item whose cityId of 0 CityRepository treats as unset.
 */
package com.talderix.yxquoteprice.city.model;

import com.talderix.yxquoteprice.networkrequest.data.Groupable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市分组信息
 */
public class CityGroup {

    /**
     * Stays null if the JSON has no ItemCollection key.
     */
    @SerializedName("ItemCollection")
    private List<CityItem> items;
    @SerializedName("GroupName")
    private String groupName;

    /**
     * The new item has cityId 0 and null name, spell and group name.
     */
    public static CityItem newInstance() {
        return new CityItem();
    }

    public String getGroupName() {
        return groupName;
    }

    public List<CityItem> getItems() {
        return items;
    }

    /**
     * 城市信息
     */
    public static class CityItem implements Groupable, Comparable {

        @SerializedName("CityId")
        private int cityId;

        @SerializedName("CityName")
        private String cityName;

        @SerializedName("CitySpell")
        private String citySpell;

        @SerializedName("GroupName")
        private String groupName;

        public int getCityId() {
            return cityId;
        }

        /**
         * Returns -1, 0 or 1 from String.compareTo on the group names, and needs both to be
         * non-null. Example: "A" against "B" gives -1; cities in the same group compare equal, so
         * a sort keeps their existing order.
         */
        public int compareGroup(CityItem t) {
            int result = 0;
            if (groupName.compareTo(t.getGroupName()) > 0) {
                result = 1;
            } else if (groupName.compareTo(t.getGroupName()) < 0) {
                result = -1;
            }
            return result;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCitySpell(String citySpell) {
            this.citySpell = citySpell;
        }

        public String getCitySpell() {
            return citySpell;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Casts its argument to CityItem; any other type throws ClassCastException.
         */
        @Override
        public int compareTo(Object another) {
            return compareGroup((CityItem) another);
        }

        @Override
        public String getGroupName() {
            return groupName;
        }
    }
}
