/*
 * Stores the user's chosen city as a MyCityDB row and reads it back as a CityItem, copying fields
 * both ways through a Gson JSON round trip. Writes go through the inherited insertStudent, and
 * reads go through ListAll.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.entity.MyCityDB;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的城市数据库操作类
 */

public class MyCityDBUtils extends CommitDBUtils<MyCityDB> {

    private static final long KEY = 1;


    public MyCityDBUtils(Context context) {
        super(context);
    }


    public void insertDate(CityGroup.CityItem cityItem) {

        Gson gson = new Gson();

        // Gson matches fields by JSON name, so only fields that both classes share carry over.
        MyCityDB myCityDB = gson.fromJson(gson.toJson(cityItem), new TypeToken<MyCityDB>() {
        }.getType());

        insertStudent(myCityDB);

    }

    public CityGroup.CityItem getDate() {

        Gson gson = new Gson();

        // Converts every stored row to a CityItem; only the first one is returned.
        List<CityGroup.CityItem> mCityItemList = gson.fromJson(gson.toJson(ListAll()), new TypeToken<List<CityGroup.CityItem>>() {
        }.getType());

        // Never returns null: with no stored rows, or when the conversion yields null, the caller
        // gets a new empty CityItem.
        if (mCityItemList != null && mCityItemList.size() != 0) {
            return mCityItemList.get(0);
        } else {
            return new CityGroup.CityItem();
        }


    }

    public void deleteDate() {
        deleteAll();
    }

}
