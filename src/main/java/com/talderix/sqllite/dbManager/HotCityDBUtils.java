/*
 * Caches the hot city list in the HotCityDB table and reads it back in order. Each city item is
 * copied into an entity by a Gson JSON round trip and given its list index as pos. The batch is
 * then handed to the inherited insertMultStudent. getDate sorts by pos and converts rows back to
 * city items the same way.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.HotCityDBDao;
import com.talderix.sqllite.entity.HotCityDB;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 热门城市数据库操作类
 */

public class HotCityDBUtils extends CommitDBUtils<HotCityDB> {
    private static final int KEY = 1;


    public HotCityDBUtils(Context context) {
        super(context);
    }


    public void insertDate(List<CityGroup.CityItem> cityItems) {

        Gson gson = new Gson();
        List<HotCityDB> hotCityDBS = new ArrayList<>();
        ListIterator<CityGroup.CityItem> listIterator = cityItems.listIterator();
        int index = 0;
        while (listIterator.hasNext()) {
            CityGroup.CityItem cityItem = listIterator.next();

            // Gson matches fields by JSON name, so only fields that both classes share are copied.
            HotCityDB hotCityDB = gson.fromJson(gson.toJson(cityItem), new TypeToken<HotCityDB>() {
            }.getType());

            // pos stores the input index, starting at 0, so reads can rebuild the list order.
            hotCityDB.setPos(index);
            hotCityDBS.add(hotCityDB);

            index++;

        }

        insertMultStudent(hotCityDBS);
    }

    public List<CityGroup.CityItem> getDate() {

        Gson gson = new Gson();
        // Ascending pos restores insertion order; an empty table yields an empty list.
        List<CityGroup.CityItem> mCityItems = gson.fromJson(gson.toJson(manager.getDaoSession().getHotCityDBDao().queryBuilder().orderAsc(HotCityDBDao.Properties.Pos).list()), new TypeToken<List<CityGroup.CityItem>>() {
        }.getType());

        return mCityItems;
    }

    public void deleteDate() {
        deleteAll();
    }

}
