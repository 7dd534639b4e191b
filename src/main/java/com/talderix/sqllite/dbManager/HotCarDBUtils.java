/*
 * Caches the home page recommended brand list in the HotCarDB table and reads it back in order.
 * insertDate copies each bean into an entity through a Gson JSON round trip, tags it with its list
 * index as pos, and hands the batch to the inherited insertMultStudent. getDate sorts by pos and
 * converts rows back to beans the same way.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.HotCarDBDao;
import com.talderix.sqllite.entity.HotCarDB;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 首页推荐品系列表数据库操作类
 */

public class HotCarDBUtils extends CommitDBUtils<HotCarDB> {

    private static final int KEY = 1;

    public HotCarDBUtils(Context context) {
        super(context);
    }


    public void insertDate(List<HomeInfo.RecCarMasterBrandListBean> homeDatas) {

        Gson gson = new Gson();
        List<HotCarDB> HotCarDBS = new ArrayList<>();
        ListIterator<HomeInfo.RecCarMasterBrandListBean> listIterator = homeDatas.listIterator();
        int index = 0;
        while (listIterator.hasNext()) {
            HomeInfo.RecCarMasterBrandListBean brandBean = listIterator.next();

            // Gson matches fields by JSON name, so only fields that both classes share carry over.
            HotCarDB hotCarDB = gson.fromJson(gson.toJson(brandBean), new TypeToken<HotCarDB>() {
            }.getType());

            // pos is the input index, starting at 0, which getDate uses to restore the original
            // order.
            hotCarDB.setPos(index);
            HotCarDBS.add(hotCarDB);

            index++;

        }

        insertMultStudent(HotCarDBS);
    }

    public List<HomeInfo.RecCarMasterBrandListBean> getDate() {

        Gson gson = new Gson();
        // Ascending pos returns insertion order; an empty table gives an empty list.
        List<HomeInfo.RecCarMasterBrandListBean> mHomeDatas = gson.fromJson(gson.toJson(manager.getDaoSession().getHotCarDBDao().queryBuilder().orderAsc(HotCarDBDao.Properties.Pos).list()), new TypeToken<List<HomeInfo.RecCarMasterBrandListBean>>() {
        }.getType());

        return mHomeDatas;
    }

    public void deleteDate() {
        deleteAll();
    }

}
