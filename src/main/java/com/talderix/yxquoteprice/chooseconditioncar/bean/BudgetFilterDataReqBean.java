/*
 * Holds the paging and filter parameters for a budget-based car search, and can be passed between
 * Android components as a Parcel. updateFilter turns the selected filter maps into the two JSON
 * strings parsDict and singleChoose. The page index is advanced separately through setPageIndex.
 */
package com.talderix.yxquoteprice.chooseconditioncar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talderix.yxquoteprice.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class BudgetFilterDataReqBean implements Parcelable {

    /**
     * Pages count from 1, with 30 results per page; nothing here changes the page size.
     */
    @SerializedName("pageIndex")
    private int pageIndex = 1;

    @SerializedName("pageSize")
    private int pageSize = 30;

    @SerializedName("parsDict")
    private String parsDict;

    @SerializedName("singleChoose")
    private String singleChoose;

    public BudgetFilterDataReqBean() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would scramble the fields.
     */
    public BudgetFilterDataReqBean(Parcel in) {
        pageIndex = in.readInt();
        pageSize = in.readInt();
        parsDict = in.readString();
        singleChoose = in.readString();
    }


    public String getSingleChoose() {
        return singleChoose;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void updateFilter(Map<String, Integer> itemFlags, Map<String, ArrayList<Integer>> itemMap) {
        //将筛选项转化为JSON字符串
        Gson itemFlagGson = new Gson();
        // singleChoose holds only the single-choice flags, while parsDict combines those flags
        // with the multi-choice lists through JsonUtils.
        singleChoose = itemFlagGson.toJson(itemFlags);
        String jsonStr = JsonUtils.mapsToJson(itemFlags, itemMap);
        parsDict = jsonStr;

    }


    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getParsDict() {
        // A null filter is replaced by an empty string and stored, so callers never receive null.
        return (parsDict == null) ? parsDict = "" : parsDict;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeString(parsDict);
        dest.writeString(singleChoose);
    }


    public static final Creator<BudgetFilterDataReqBean> CREATOR = new Creator<BudgetFilterDataReqBean>() {
        @Override
        public BudgetFilterDataReqBean createFromParcel(Parcel in) {
            return new BudgetFilterDataReqBean(in);
        }

        @Override
        public BudgetFilterDataReqBean[] newArray(int size) {
            return new BudgetFilterDataReqBean[size];
        }
    };

}
