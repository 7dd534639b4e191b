/*
 * Gson model of the template response. The top-level "data" object holds the "GroupList" array of
 * CarParamGroup entries, and either level is null when the JSON omits it.
 */
package com.talderix.yxquoteprice.carparam.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarParamResponse {
    @SerializedName("data")
    private CarParamData data;

    public CarParamData getData() {
        return data;
    }

    public static class CarParamData {
        @SerializedName("GroupList")
        private List<CarParamGroup> groupList;

        public List<CarParamGroup> getGroupList() {
            return groupList;
        }
    }
}
