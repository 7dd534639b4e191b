/*
 * Caches the home page category collection in the HomeCarDB table and reads it back in order.
 * insertDate copies each bean into an entity through a Gson JSON round trip, sets pos to the
 * bean's list index, and hands the batch to the inherited insertMultStudent. getDate sorts rows by
 * pos and converts them back to beans the same way.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.HomeCarDBDao;
import com.talderix.sqllite.entity.HomeCarDB;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 首页推荐车型数据库操作类
 */

public class HomeCarListDBUtils extends CommitDBUtils<HomeCarDB> {

    private static final int KEY = 1;

    public HomeCarListDBUtils(Context context) {
        super(context);
    }


    public void insertDate(List<HomeInfo.CategoryCollectionBean> homeDatas) {

        Gson gson = new Gson();
        List<HomeCarDB> homeCarDBList = new ArrayList<>();
        ListIterator<HomeInfo.CategoryCollectionBean> listIterator = homeDatas.listIterator();
        int index = 0;
        while (listIterator.hasNext()) {
            HomeInfo.CategoryCollectionBean recommendCarDB = listIterator.next();

            // Gson matches fields by JSON name, so only fields that both classes share are copied.
            HomeCarDB homeCarDB = gson.fromJson(gson.toJson(recommendCarDB), new TypeToken<HomeCarDB>() {
            }.getType());

            // pos is the input index, starting at 0, which getDate uses to restore the original
            // order.
            homeCarDB.setPos(index);
            homeCarDBList.add(homeCarDB);

            index++;

        }

        insertMultStudent(homeCarDBList);
    }

    public List<HomeInfo.CategoryCollectionBean> getDate() {

        Gson gson = new Gson();
        // Ascending pos gives insertion order; an empty table yields an empty list.
        List<HomeInfo.CategoryCollectionBean> mHomeDatas = gson.fromJson(gson.toJson(manager.getDaoSession().getHomeCarDBDao().queryBuilder()
                .orderAsc(HomeCarDBDao.Properties.Pos)
                .list()), new TypeToken<List<HomeInfo.CategoryCollectionBean>>() {
        }.getType());

        return mHomeDatas;
    }

    public void deleteDate() {
        deleteAll();
    }
}
