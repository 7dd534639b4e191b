/*
 * Stores the city list in the CityListDB table and reads it back as CityItem objects. Gson copies
 * between the two types by writing one to JSON and parsing it as the other, so only fields with
 * matching JSON names carry over. insertDate records each item's list index in pos, and getDate
 * sorts by pos, so the list comes back in its original order.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.CityListDBDao;
import com.talderix.sqllite.entity.CityListDB;
import com.talderix.yxquoteprice.city.model.CityGroup.CityItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CityListDBUtils extends CommitDBUtils<CityListDB> {
    private static final int KEY = 1;

    public CityListDBUtils(Context context) {
        super(context);
    }

    /**
     * 删除所有城市数据数据
     */
    public void deleteDate() {
        deleteAll();
    }

    /**
     * 获取数据库中的城市数据
     */
    public List<CityItem> getDate() {
        Gson gson = new Gson();
        List<CityListDB> cityListDBList = manager.getDaoSession().getCityListDBDao().queryBuilder().orderAsc(CityListDBDao.Properties.Pos).list();
        String jsonStr = gson.toJson(cityListDBList);
        // The TypeToken supplies the generic List<CityItem> type, which Gson cannot take from a
        // class literal because of erasure.
        List<CityItem> cityItemList = gson.fromJson(jsonStr, new TypeToken<List<CityItem>>() {
        }.getType());
        return cityItemList;
    }

    /**
     * 插入数据到本地数据库
     */
    public void insertDate(List<CityItem> cityItemList) {
        Gson gson = new Gson();
        List<CityListDB> cityListDBList = new ArrayList<>();
        // pos counts from 0 in iteration order: the first item gets 0 and the second gets 1.
        int pos = 0;
        ListIterator<CityItem> cityItemListIterator = cityItemList.listIterator();
        while (cityItemListIterator.hasNext()) {
            CityItem cityItem = cityItemListIterator.next();
            String jsonStr = gson.toJson(cityItem);
            CityListDB cityListDB = gson.fromJson(jsonStr, new TypeToken<CityListDB>() {
            }.getType());
            cityListDB.setPos(pos);
            cityListDBList.add(cityListDB);
            pos++;
        }
        // The whole converted list is passed to insertMultStudent in one call.
        insertMultStudent(cityListDBList);
    }
}
