/*
 * Keeps the app's city lists in memory in one eagerly built instance and mirrors them into four
 * database tables plus a saved update time. The constructor loads the tables; updateCityList
 * splits fetched groups into a hot list and a full list by group name, sorts, saves, stamps the
 * time, then tries matchCurrentCity. Two city records are kept apart: locatedCity is chosen and
 * saved through setMyCity or resetMyCityToBeijing and read by the getMyCity methods, while myCity
 * is only matched in memory from the name given to setCurrentCityName. The history list keeps the
 * newest city first, holds at most three, and is rewritten to its table on each add.
 */
package com.talderix.yxquoteprice.city.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.HistoryCityDBUtils;
import com.talderix.sqllite.dbManager.HotCityDBUtils;
import com.talderix.sqllite.dbManager.MyCityDBUtils;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.city.model.CityGroup.CityItem;
import com.talderix.yxquoteprice.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 城市数据
 */
public class CityRepository {
    /**
     * Holds the name given to setCurrentCityName with every "市" character removed;
     * matchCurrentCity compares list entries against it.
     */
    private String currentCityName;

    /**
     * Built when the class loads, so the constructor's database reads run then and
     * YXQuotePriceApp.getAppContext() must already be usable.
     */
    private static CityRepository instance = new CityRepository();

    private List<CityItem> hotCities = new ArrayList<>();

    /**
     * A cityId of 0 means no match yet, which is the only state in which matchCurrentCity
     * searches; this record is never saved.
     */
    private CityItem myCity = CityGroup.newInstance();

    /**
     * Saved through myCityDb by saveMyCity and replaced by the stored record in loadFromDatabase.
     */
    private CityItem locatedCity = CityGroup.newInstance(); //用户设置的城市

    private List<CityItem> historyCities = new ArrayList<>();//历史城市列表，最多保存3条

    private CityListDBUtils cityListDb = null;

    private HotCityDBUtils hotCityDb = null;

    private HistoryCityDBUtils historyCityDb = null;

    private MyCityDBUtils myCityDb = null;

    /**
     * Sorted by group name only (see CityItem.compareTo); filled from the table at load or
     * appended to by updateCityList.
     */
    private List<CityItem> allCities = new ArrayList<>();

    private CityRepository() {
        cityListDb = new CityListDBUtils(YXQuotePriceApp.getAppContext());
        hotCityDb = new HotCityDBUtils(YXQuotePriceApp.getAppContext());
        historyCityDb = new HistoryCityDBUtils(YXQuotePriceApp.getAppContext());
        myCityDb = new MyCityDBUtils(YXQuotePriceApp.getAppContext());
        loadFromDatabase();
    }

    public static CityRepository getInstance() {
        return instance;
    }

    /**
     * Takes the first entry whose name starts with currentCityName and keeps it only if the whole
     * name equals it. Example: with "AB" before "A" in the list and currentCityName "A", take(1)
     * yields "AB", equals fails, and myCity stays at id 0.
     */
    private void matchCurrentCity() {
        synchronized (allCities) {
            if (allCities.size() > 0 && myCity.getCityId() == 0) {
                Subscriber subscriber = new Subscriber<CityItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CityItem cityItem) {
                        if (cityItem.getCityName().equals(currentCityName)) {
                            myCity = cityItem;
                            onCompleted();
                        }
                    }
                };
                Observable.from(allCities).filter(new Func1<CityItem, Boolean>() {
                    @Override
                    public Boolean call(CityItem cityItem) {
                        return cityItem.getCityName().startsWith(currentCityName);
                    }
                }).take(1).subscribe(subscriber);
            }
        }
    }

    private void saveAllCities() {
        synchronized (allCities) {
            cityListDb.insertDate(allCities);
        }
    }

    private void saveHotCities() {
        synchronized (hotCities) {
            hotCityDb.insertDate(hotCities);
        }
    }

    private void saveHistoryCities() {
        historyCityDb.insertDate(historyCities);
    }

    /**
     * The table is cleared first so the only record written is the current locatedCity.
     */
    private void saveMyCity() {
        myCityDb.deleteDate();
        myCityDb.insertDate(locatedCity);
    }

    /**
     * Called only from the constructor; takes the locks in the order allCities, hotCities,
     * historyCities, this.
     */
    private void loadFromDatabase() {
        synchronized (allCities) {
            synchronized (hotCities) {
                synchronized (historyCities) {
                    synchronized (this) {
                        locatedCity = myCityDb.getDate();
                        //判断存储日期是不是超过24小时
                        int nowTime = Integer.valueOf(CommonUtils.currentTimestamp());
                        // The cached tables are used if no time was ever saved ("0") or the saved
                        // time is within a day (timestamps are in seconds). Otherwise the tables are
                        // cleared and the lists stay empty until updateCityList.
                        if (Integer.valueOf(getUpdateTime()) == 0 || nowTime - Integer.valueOf(getUpdateTime()) <= DateUtils.DAY_IN_MILLIS / 1000) {
                            // Example: saved time 1000 and now 80000 gives 79000, within 86400
                            // seconds, so the tables are read; at now 90000 the difference 89000
                            // is over a day and they are cleared.
                            allCities = cityListDb.getDate();
                            hotCities = hotCityDb.getDate();
                            if (allCities == null)
                                allCities = new ArrayList<>();
                            if (hotCities == null)
                                hotCities = new ArrayList<>();
                        } else {
                            cityListDb.deleteDate();
                            hotCityDb.deleteDate();
                        }
                        // History is read whatever the age of the saved time.
                        historyCities = historyCityDb.getDate();
                        if (historyCities == null)
                            historyCities = new ArrayList<>();
                        // Puts entries with the same group name next to each other.
                        Collections.sort(allCities);
                    }
                }
            }
        }
    }

    /**
     * Returns the citySpell, not the cityName, of the entry whose id matches; each match
     * overwrites str[0], so with several matches the last wins, and with none the result is "".
     * The array lets the anonymous Action1 set a value the method can return.
     */
    public String getCityNameById(final int cityId) {
        final String[] str = {""};
        Observable.from(allCities)
                .filter(new Func1<CityItem, Boolean>() {
                    @Override
                    public Boolean call(CityItem city) {
                        return city.getCityId() == cityId ? true : false;
                    }
                })
                .map(new Func1<CityItem, String>() {
                    @Override
                    public String call(CityItem city) {
                        return city.getCitySpell();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        str[0] = s;
                    }
                });
        return str.length > 0 ? str[0] : "";
    }

    /**
     * Changes only locatedCity, never myCity; the city is also saved and moved to the head of the
     * history.
     */
    public void setMyCity(CityItem city) {
        synchronized (this) {
            locatedCity = city;
            saveMyCity();
            addHistoryCity(city);
        }
    }

    /**
     * cityName must not be null. Example: "X市" becomes "X"; if myCity already matched "X", nothing
     * is searched again.
     */
    public void setCurrentCityName(String cityName) {
        currentCityName = cityName.replace("市", "");
        if (myCity.getCityId() == 0)
            matchCurrentCity();
        else if (!myCity.getCityName().equals(currentCityName)) {
            // A new located name drops the old match, so matchCurrentCity looks again.
            myCity = CityGroup.newInstance();
            matchCurrentCity();
        }
    }

    /**
     * 刷新城市列表
     */
    public void updateCityList(List<CityGroup> groups) {

        synchronized (allCities) {
            Observable.from(groups).flatMap(new Func1<CityGroup, Observable<CityItem>>() {
                @Override
                public Observable<CityItem> call(CityGroup cityGroup) {
                    String groupName = cityGroup.getGroupName();
                    // Each item takes its group's name, which the HOT test below and the sort by
                    // group rely on.
                    ListIterator<CityItem> iterator = cityGroup.getItems().listIterator();
                    while (iterator.hasNext())
                        iterator.next().setGroupName(groupName);
                    return Observable.from(cityGroup.getItems());
                }
            }).subscribe(new Subscriber<CityItem>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CityItem cityItem) {
                    // Only items from the group named exactly "HOT" go to hotCities; new items are
                    // added to what the lists already hold.
                    if (cityItem.getGroupName().equals("HOT"))
                        hotCities.add(cityItem);
                    else
                        allCities.add(cityItem);
                }
            });
            // Sorting before saving keeps the stored order grouped; saveUpdateTime then makes
            // loadFromDatabase treat the tables as fresh for a day.
            Collections.sort(allCities);
            saveAllCities();
            saveHotCities();
            saveUpdateTime();
        }
        // Runs after the lists are filled, so a name set earlier by setCurrentCityName can now
        // find its match.
        matchCurrentCity();
    }

    /**
     * Never returns null; a missing record becomes a blank item with id 0.
     */
    public CityItem getCurrentCity() {
        if (myCity == null)
            myCity = CityGroup.newInstance();
        return myCity;
    }

    //第一个位置
    public void addHistoryCity(CityItem city) {
        synchronized (historyCityDb) {
            // Items with id 0 are ignored, so the blank record is never added.
            if (city.getCityId() != 0) {
                ListIterator<CityItem> iterator = historyCities.listIterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getCityId() == city.getCityId()) {
                        iterator.remove(); //移除列表中的同一城市
                        break;
                    }
                }
                // Trims from the end until fewer than three remain, so the insert below leaves at
                // most three. Example: [A,B,C] plus D drops C, giving [D,A,B]; [A,B,C] plus B
                // first removes B, giving [B,A,C].
                if (historyCities.size() >= 3) {
                    ListIterator<CityItem> trimIterator = historyCities.listIterator();
                    while (trimIterator.hasNext()) {
                        historyCities.remove(historyCities.size() - 1);
                        if (historyCities.size() < 3)
                            break;
                    }
                }
                historyCities.add(0, city);
                // Clearing the table before writing keeps the stored list in the same order as
                // memory.
                historyCityDb.deleteDate();
                saveHistoryCities();
            }
        }
    }

    /**
     * Compares with locatedCity, not myCity; a blank stored name always counts as changed.
     * Example: stored "X" and input "X市" returns false.
     */
    public boolean isCityChanged(String cityName) {
        String cityNameNew = cityName.replace("市", "");
        if (CommonUtils.isBlankString(locatedCity.getCityName())) {
            return true;
        }
        return !locatedCity.getCityName().equals(cityNameNew);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CityItem> getHistoryCities() {
        synchronized (historyCities) {
            return historyCities;
        }
    }

    /**
     * Changes the existing locatedCity object in place, so anyone already holding it from
     * getMyCity sees the new values; the spell is cleared so getMyCityName fills it again.
     */
    public void resetMyCityToBeijing() {
        synchronized (this) {
            locatedCity.setCityName("北京");
            locatedCity.setCityId(201);
            locatedCity.setCitySpell("");
            saveMyCity();
            addHistoryCity(locatedCity);
        }
    }

    /**
     * Fills an empty spell from allCities by id and keeps it on locatedCity; with no match it
     * stays "" and the lookup repeats next call.
     */
    public String getMyCityName() {
        if (TextUtils.isEmpty(locatedCity.getCitySpell()))
            locatedCity.setCitySpell(getCityNameById(locatedCity.getCityId()));
        return locatedCity.getCitySpell();
    }

    /**
     * Locks on whichever object myCity holds at the time of the call.
     */
    public int getCurrentCityId() {
        synchronized (myCity) {
            return myCity.getCityId();
        }
    }

    public CityItem getMyCity() {
        synchronized (this) {
            return locatedCity;
        }
    }

    public boolean isMyCityUnset() {
        synchronized (this) {
            return locatedCity.getCityId() == 0;
        }
    }

    public int getMyCityId() {
        synchronized (this) {
            return locatedCity.getCityId();
        }
    }

    /**
     * Returns a new list of at most 12 hot cities, stopping after index 11.
     */
    public List<CityItem> getHotCities() {
        synchronized (hotCities) {
            List<CityItem> temp = new ArrayList<>();
            for (int i = 0; i < hotCities.size(); i++) {
                temp.add(hotCities.get(i));
                if (i == 11)
                    break;
            }
            return temp;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CityItem> getAllCities() {
        synchronized (allCities) {
            return allCities;
        }
    }


    /**
     * loadFromDatabase reads this string with Integer.valueOf as seconds; commit writes it before
     * returning.
     */
    public void saveUpdateTime() {
        SharedPreferences share = YXQuotePriceApp.getAppContext().getSharedPreferences("CityUpdateTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("updateTime", CommonUtils.currentTimestamp());
        editor.commit();
    }

    /**
     * Gives "0" when no time was ever saved, which loadFromDatabase treats as fresh.
     */
    public String getUpdateTime() {
        SharedPreferences share = YXQuotePriceApp.getAppContext().getSharedPreferences("CityUpdateTime", Context.MODE_PRIVATE);
        return share.getString("updateTime", "0");
    }
}
