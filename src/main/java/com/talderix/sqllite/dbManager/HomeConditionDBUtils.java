/*
 * Caches home page condition modules in the ConditionInfoDB table. The module id and name are
 * stored as columns, while each module's term list is serialized to a JSON string in a single
 * column. insertDate records list order in pos and hands the batch to the inherited
 * insertMultStudent. getDate reads rows by pos and rebuilds each bean, parsing the stored term
 * list back into objects.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.ConditionInfoDBDao;
import com.talderix.sqllite.entity.ConditionInfoDB;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 首页条件列表数据库操作类
 */

public class HomeConditionDBUtils extends CommitDBUtils<ConditionInfoDB> {

    private static final int KEY = 1;

    public HomeConditionDBUtils(Context context) {
        super(context);
    }


    public void insertDate(List<HomeInfo.ConditionInfoBean> list) {

        Gson gson = new Gson();
        List<ConditionInfoDB> conditionInfoDBList = new ArrayList<>();
        ListIterator<HomeInfo.ConditionInfoBean> listIterator = list.listIterator();
        int index = 0;
        while (listIterator.hasNext()) {
            HomeInfo.ConditionInfoBean conditionInfoBean = listIterator.next();
            // Built by hand rather than through a Gson round trip, because termList is a list on
            // the bean but a string on the entity.
            ConditionInfoDB conditionInfoDB = new ConditionInfoDB();
            conditionInfoDB.setModuleId(conditionInfoBean.getModuleId());
            conditionInfoDB.setModuleName(conditionInfoBean.getModuleName());

            // A null term list is written as the JSON text null and reads back as null; an empty
            // list is written as [] and reads back empty.
            String gsonData = gson.toJson(conditionInfoBean.getTermList());
            conditionInfoDB.setTermList(gsonData);

            conditionInfoDB.setPos(index);
            conditionInfoDBList.add(conditionInfoDB);

            index++;

        }

        insertMultStudent(conditionInfoDBList);
    }

    public List<HomeInfo.ConditionInfoBean> getDate() {

        Gson gson = new Gson();

        // Always returns a list, which is empty when the table has no rows.
        List<HomeInfo.ConditionInfoBean> conditionInfoBeanList = new ArrayList<>();
        List<ConditionInfoDB> conditionInfoDBList = manager.getDaoSession().getConditionInfoDBDao().queryBuilder().orderAsc(ConditionInfoDBDao.Properties.Pos).list();

        ListIterator<ConditionInfoDB> conditionInfoDBListIterator = conditionInfoDBList.listIterator();


        int index = 0;
        while (conditionInfoDBListIterator.hasNext()) {
            ConditionInfoDB conditionInfoDB = conditionInfoDBListIterator.next();


            HomeInfo.ConditionInfoBean conditionInfoBean = new HomeInfo.ConditionInfoBean();
            conditionInfoBean.setModuleId(conditionInfoDB.getModuleId());
            conditionInfoBean.setModuleName(conditionInfoDB.getModuleName());

            // Turns the stored JSON string back into term objects; malformed text makes Gson throw
            // JsonSyntaxException.
            List<HomeInfo.ConditionInfoBean.TermListBean> termListBeanList = gson.fromJson(conditionInfoDB.getTermList(), new TypeToken<List<HomeInfo.ConditionInfoBean.TermListBean>>() {
            }.getType());

            conditionInfoBean.setTermList(termListBeanList);


            conditionInfoBeanList.add(conditionInfoBean);

            index++;

        }


        return conditionInfoBeanList;
    }

    public void deleteDate() {
        deleteAll();
    }
}
