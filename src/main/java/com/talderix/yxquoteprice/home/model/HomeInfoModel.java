/*
 * Caches three home screen lists in memory: category collections, filter conditions and
 * recommended brands. Three database helpers back these lists, along with a stored update time.
 * The single instance loads all three lists from the database when it is created, replaces any
 * missing list with an empty one, and sorts each. setInfo first clears the stored tables and then
 * writes fresh data. Categories are flattened from their letter groups, sorted, stored and stamped
 * with the current time; conditions and brands are stored as given. isExist combines list
 * emptiness with that timestamp to tell callers whether data is missing, stale or fresh.
 */
package com.talderix.yxquoteprice.home.model;

import android.content.SharedPreferences;

import com.talderix.sqllite.dbManager.HomeCarListDBUtils;
import com.talderix.sqllite.dbManager.HomeConditionDBUtils;
import com.talderix.sqllite.dbManager.HotCarDBUtils;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HomeInfoModel {

    /**
     * Built on first use of the class, so the constructor's database reads run on whichever thread
     * first calls getInstance.
     */
    private  static  HomeInfoModel instance = new HomeInfoModel();

    private List<HomeInfo.RecCarMasterBrandListBean> recCarMasterBrandList;

    private List<HomeInfo.CategoryCollectionBean> collectionList;

    private List<HomeInfo.ConditionInfoBean> conditionInfoList;

    private HomeCarListDBUtils homeCarListDBUtils;

    private HotCarDBUtils hotCarDBUtils;

    private HomeConditionDBUtils homeConditionDBUtils;

    private HomeInfoModel(){
        homeCarListDBUtils = new HomeCarListDBUtils(YXQuotePriceApp.getAppContext());
        hotCarDBUtils = new HotCarDBUtils(YXQuotePriceApp.getAppContext());
        homeConditionDBUtils = new HomeConditionDBUtils(YXQuotePriceApp.getAppContext());
        // Gives collectionList an object before readDB runs, because readDB synchronizes on this
        // field and a null lock would throw.
        collectionList = new ArrayList<HomeInfo.CategoryCollectionBean>();
        readDB();
    }

    public static HomeInfoModel getInstance(){
        return instance;
    }

    private void readDB(){
        synchronized (collectionList) {
            collectionList = homeCarListDBUtils.getDate();
            recCarMasterBrandList = hotCarDBUtils.getDate();
            conditionInfoList = homeConditionDBUtils.getDate();
            // A helper may return null, and each such list becomes empty, so the size checks in
            // isExist don't hit null right after loading.
            if (collectionList == null) {
                collectionList = new ArrayList<HomeInfo.CategoryCollectionBean>();
            }

            if (recCarMasterBrandList == null) {
                recCarMasterBrandList = new ArrayList<HomeInfo.RecCarMasterBrandListBean>();
            }

            if (conditionInfoList == null) {
                conditionInfoList = new ArrayList<HomeInfo.ConditionInfoBean>();
            }
            // Each sort uses the bean type's natural ordering, so these bean classes must be
            // Comparable.
            Collections.sort(recCarMasterBrandList);
            Collections.sort(collectionList);
            Collections.sort(conditionInfoList);
        }
    }


    private void writeHomeCarDB(){
        homeCarListDBUtils.insertDate(collectionList);
    }      //将车型数据写入数据库


    /**
     * Deletes all three tables but leaves the in-memory lists untouched; setInfo calls this before
     * it stores fresh data.
     */
    public void clear(){
        homeCarListDBUtils.deleteDate();
        homeConditionDBUtils.deleteDate();
        hotCarDBUtils.deleteDate();
    }
    public List<HomeInfo.CategoryCollectionBean> getCollectionList() {
        return collectionList;
    }

    public List<HomeInfo.ConditionInfoBean> getConditionInfoList() {
        return conditionInfoList;
    }

    public List<HomeInfo.RecCarMasterBrandListBean> getRecCarMasterBrandList() {
        return recCarMasterBrandList;
    }

    /**
     * Returns -1 when any of the three lists is empty. Returns 0 when the saved update time is
     * older than a day (60*60*24 seconds of currentTimestamp). Returns 1 otherwise,
     * including when no time was ever saved.
     */
    public int isExist(){

        if (((conditionInfoList.size()==0)||collectionList.size()==0)||recCarMasterBrandList.size()==0){
            return -1;
        }else {
            // Both values are in seconds, and Integer.valueOf throws NumberFormatException if
            // either string is not an integer. Example: saved 1000 and now 87401 gives a
            // difference of 86401, which is above 86400, so the result is 0; a difference of
            // exactly 86400 still returns 1.
            int currentTime = Integer.valueOf(CommonUtils.currentTimestamp());
            if (Integer.valueOf(readUpdateTime()) != 0) {
                if ((currentTime - Integer.valueOf(readUpdateTime())) > 60 * 60 * 24) {
                    return 0;
                } else {
                    return 1;
                }
            }else {
                return 1;
            }
        }
    }

    /**
     * Reads the 'updateTime' string from the private 'HomeUpdateTime' preferences and returns "0"
     * when none was saved, which isExist treats as never updated.
     */
    public String readUpdateTime() {
        SharedPreferences preferences = YXQuotePriceApp.getAppContext().getSharedPreferences("HomeUpdateTime",0);
        String time = preferences.getString("updateTime","0");
        return time;
    }

    /**
     * commit writes synchronously, so the calling thread waits until the timestamp is persisted.
     */
    public void saveUpdateTime(){
        SharedPreferences preferences = YXQuotePriceApp.getAppContext().getSharedPreferences("HomeUpdateTime",0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("updateTime",CommonUtils.currentTimestamp());
        editor.commit();
    }


    /**
     * Unlike the other two setters, this one only replaces the in-memory list and writes nothing
     * to the database.
     */
    public void setCollectionList(List<HomeInfo.CategoryCollectionBean> collectionList) {
        this.collectionList = collectionList;
    }

    /**
     * Replaces the list and inserts it into the conditions table; it is not sorted here, unlike
     * after readDB.
     */
    public void setConditionInfoList(List<HomeInfo.ConditionInfoBean> conditionInfoList) {
        this.conditionInfoList = conditionInfoList;
        homeConditionDBUtils.insertDate(this.conditionInfoList);
    }

    /**
     * Tags each category with its letter group's name and puts it in collectionList, which is
     * emptied first. The result is then sorted, written to the database, and the update time is
     * recorded.
     */
    public void setFirstLetterList(List<HomeInfo.FirstLetterBrandListBean> firstLetterList) {
        synchronized (collectionList) {
            collectionList.clear();
            // With no scheduler, Observable.from emits synchronously, so the subscriber fills
            // collectionList before the sort below runs. Example: group A with two categories and
            // group B with one yield three entries, tagged A, A and B before sorting.
            Observable.from(firstLetterList).flatMap(new Func1<HomeInfo.FirstLetterBrandListBean, Observable<HomeInfo.CategoryCollectionBean>>() {
                @Override
                public Observable<HomeInfo.CategoryCollectionBean> call(HomeInfo.FirstLetterBrandListBean firstLetterBrandListBean) {
                    String tempName = firstLetterBrandListBean.getCategoryName();
                    // Sets the group name on the category objects in place, so the same objects
                    // emitted on the next step already carry it.
                    ListIterator<HomeInfo.CategoryCollectionBean> listIterator = firstLetterBrandListBean.getCategoryCollectionIterator().listIterator();
                    while (listIterator.hasNext()) {
                        HomeInfo.CategoryCollectionBean next = listIterator.next();
                        next.setGroupName(tempName);
                    }
                    return Observable.from(firstLetterBrandListBean.getCategoryCollectionIterator());
                }
            }).subscribe(new Subscriber<HomeInfo.CategoryCollectionBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HomeInfo.CategoryCollectionBean categoryCollectionBean) {
                    collectionList.add(categoryCollectionBean);
                }
            });

            // Sorting, writing and timestamping all stay inside the lock, after the synchronous
            // stream above has finished.
            Collections.sort(collectionList);
            writeHomeCarDB();//将车型数据写入数据库
            saveUpdateTime();
        }
    }

    /**
     * A null homeInfo changes nothing. Otherwise the tables are emptied first, so old rows are
     * deleted before the new ones are inserted; only the category step records the update time.
     */
    public void setInfo(HomeInfo homeInfo) {
        if (homeInfo!=null){
            clear();
            setFirstLetterList(homeInfo.getFirstLetterBrandList());
            setConditionInfoList(homeInfo.getConditionInfo());//将条件信息写入数据库
            setRecCarMasterBrandList(homeInfo.getRecCarMasterBrandList());
        }
    }

    /**
     * Stores the list as given, without sorting, and inserts it into the hot car table.
     */
    public void setRecCarMasterBrandList(List<HomeInfo.RecCarMasterBrandListBean> recCarMasterBrandList) {
        this.recCarMasterBrandList = recCarMasterBrandList;
        hotCarDBUtils.insertDate(this.recCarMasterBrandList);
    }
}
