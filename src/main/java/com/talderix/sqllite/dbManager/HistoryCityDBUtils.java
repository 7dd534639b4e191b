/*
 * Caches a list of city items in the HistoryCityDB table and reads them back in the same order.
 * Each item is copied into an entity through a Gson JSON round trip and given its list index as
 * pos. The batch is then handed to the inherited insertMultStudent. getDate sorts by pos and
 * converts the rows back the same way.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.HistoryCityDBDao;
import com.talderix.sqllite.entity.HistoryCityDB;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 历史城市数据库操作类
 */

public class HistoryCityDBUtils extends CommitDBUtils<HistoryCityDB> {

    private static final long KEY = 1L;

    public HistoryCityDBUtils(Context context) {
        super(context);
    }

    public void insertDate(List<CityGroup.CityItem> cityItems) {

        Gson gson = new Gson();
        List<HistoryCityDB> historyCityDBS = new ArrayList<>();
        ListIterator<CityGroup.CityItem> listIterator = cityItems.listIterator();
        int index = 0;
        while (listIterator.hasNext()) {
            CityGroup.CityItem cityItem = listIterator.next();

            // Gson matches fields by JSON name, so only fields that both classes share carry over.
            HistoryCityDB historyCityDB = gson.fromJson(gson.toJson(cityItem), new TypeToken<HistoryCityDB>() {
            }.getType());

            // pos records input order, 0 for the first item, so getDate can restore it.
            historyCityDB.setPos(index);
            historyCityDBS.add(historyCityDB);

            index++;

        }

        insertMultStudent(historyCityDBS);
    }

    public List<CityGroup.CityItem> getDate() {

        Gson gson = new Gson();
        // Ascending pos returns rows in the order they were inserted; an empty table yields an
        // empty list.
        List<CityGroup.CityItem> mCityItems = gson.fromJson(gson.toJson(manager.getDaoSession().getHistoryCityDBDao().queryBuilder().orderAsc(HistoryCityDBDao.Properties.Pos).list()), new TypeToken<List<CityGroup.CityItem>>() {
        }.getType());

        return mCityItems;
    }

    public void deleteDate() {
        deleteAll();
    }

}
