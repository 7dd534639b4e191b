/*
 * Holds one DAO per entity table for a single session over one SQLiteDatabase. The constructor
 * copies each DaoConfig from the master's shared map and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy with this session as owner and registers the
 * DAO under its entity class. Because the copies belong to this session, their entity caches are
 * not shared with other sessions made from the same master. The getters hand out the prebuilt
 * DAOs, and clear empties all twelve caches without touching the database.
 */
package com.talderix.sqllite.dao;

import android.database.sqlite.SQLiteDatabase;

import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.sqllite.entity.CityListDB;
import com.talderix.sqllite.entity.ConditionInfoDB;
import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.sqllite.entity.HistoryCityDB;
import com.talderix.sqllite.entity.HistorySearchDB;
import com.talderix.sqllite.entity.HomeCarDB;
import com.talderix.sqllite.entity.HotCarDB;
import com.talderix.sqllite.entity.HotCityDB;
import com.talderix.sqllite.entity.HotSearchDB;
import com.talderix.sqllite.entity.MyCityDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; clear reaches each DAO's identity cache
     * through these.
     */
    private final DaoConfig cityListDBDaoConfig;
    private final DaoConfig historyCityDBDaoConfig;
    private final DaoConfig myCityDBDaoConfig;
    private final DaoConfig hotCityDBDaoConfig;
    private final DaoConfig hotSearchDBDaoConfig;
    private final DaoConfig historySearchDBDaoConfig;
    private final DaoConfig browsingHistoryDBDaoConfig;
    private final DaoConfig conditionInfoDBDaoConfig;
    private final DaoConfig hotCarDBDaoConfig;
    private final DaoConfig homeCarDBDaoConfig;
    private final DaoConfig enquiryHistoryDBDaoConfig;
    private final DaoConfig carTypeCompareDBDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so every caller of this session
     * shares one DAO instance per table.
     */
    private final CityListDBDao cityListDBDao;
    private final HistoryCityDBDao historyCityDBDao;
    private final MyCityDBDao myCityDBDao;
    private final HotCityDBDao hotCityDBDao;
    private final HotSearchDBDao hotSearchDBDao;
    private final HistorySearchDBDao historySearchDBDao;
    private final BrowsingHistoryDBDao browsingHistoryDBDao;
    private final ConditionInfoDBDao conditionInfoDBDao;
    private final HotCarDBDao hotCarDBDao;
    private final HomeCarDBDao homeCarDBDao;
    private final EnquiryHistoryDBDao enquiryHistoryDBDao;
    private final CarTypeCompareDBDao carTypeCompareDBDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes. A missing entry makes
     * get return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config, so initIdentityScope on the next line sets up a
        // cache for this session alone instead of changing the master's shared entry.
        cityListDBDaoConfig = daoConfigMap.get(CityListDBDao.class).clone();
        cityListDBDaoConfig.initIdentityScope(type);

        historyCityDBDaoConfig = daoConfigMap.get(HistoryCityDBDao.class).clone();
        historyCityDBDaoConfig.initIdentityScope(type);

        myCityDBDaoConfig = daoConfigMap.get(MyCityDBDao.class).clone();
        myCityDBDaoConfig.initIdentityScope(type);

        hotCityDBDaoConfig = daoConfigMap.get(HotCityDBDao.class).clone();
        hotCityDBDaoConfig.initIdentityScope(type);

        hotSearchDBDaoConfig = daoConfigMap.get(HotSearchDBDao.class).clone();
        hotSearchDBDaoConfig.initIdentityScope(type);

        historySearchDBDaoConfig = daoConfigMap.get(HistorySearchDBDao.class).clone();
        historySearchDBDaoConfig.initIdentityScope(type);

        browsingHistoryDBDaoConfig = daoConfigMap.get(BrowsingHistoryDBDao.class).clone();
        browsingHistoryDBDaoConfig.initIdentityScope(type);

        conditionInfoDBDaoConfig = daoConfigMap.get(ConditionInfoDBDao.class).clone();
        conditionInfoDBDaoConfig.initIdentityScope(type);

        hotCarDBDaoConfig = daoConfigMap.get(HotCarDBDao.class).clone();
        hotCarDBDaoConfig.initIdentityScope(type);

        homeCarDBDaoConfig = daoConfigMap.get(HomeCarDBDao.class).clone();
        homeCarDBDaoConfig.initIdentityScope(type);

        enquiryHistoryDBDaoConfig = daoConfigMap.get(EnquiryHistoryDBDao.class).clone();
        enquiryHistoryDBDaoConfig.initIdentityScope(type);

        carTypeCompareDBDaoConfig = daoConfigMap.get(CarTypeCompareDBDao.class).clone();
        carTypeCompareDBDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config, identity scope included, when it is constructed.
        cityListDBDao = new CityListDBDao(cityListDBDaoConfig, this);
        historyCityDBDao = new HistoryCityDBDao(historyCityDBDaoConfig, this);
        myCityDBDao = new MyCityDBDao(myCityDBDaoConfig, this);
        hotCityDBDao = new HotCityDBDao(hotCityDBDaoConfig, this);
        hotSearchDBDao = new HotSearchDBDao(hotSearchDBDaoConfig, this);
        historySearchDBDao = new HistorySearchDBDao(historySearchDBDaoConfig, this);
        browsingHistoryDBDao = new BrowsingHistoryDBDao(browsingHistoryDBDaoConfig, this);
        conditionInfoDBDao = new ConditionInfoDBDao(conditionInfoDBDaoConfig, this);
        hotCarDBDao = new HotCarDBDao(hotCarDBDaoConfig, this);
        homeCarDBDao = new HomeCarDBDao(homeCarDBDaoConfig, this);
        enquiryHistoryDBDao = new EnquiryHistoryDBDao(enquiryHistoryDBDaoConfig, this);
        carTypeCompareDBDao = new CarTypeCompareDBDao(carTypeCompareDBDaoConfig, this);

        // Maps each entity class to its DAO so AbstractDaoSession's generic methods, such as
        // insert(entity) or load(Class, key), can find the right DAO from the entity's class
        // alone.
        registerDao(CityListDB.class, cityListDBDao);
        registerDao(HistoryCityDB.class, historyCityDBDao);
        registerDao(MyCityDB.class, myCityDBDao);
        registerDao(HotCityDB.class, hotCityDBDao);
        registerDao(HotSearchDB.class, hotSearchDBDao);
        registerDao(HistorySearchDB.class, historySearchDBDao);
        registerDao(BrowsingHistoryDB.class, browsingHistoryDBDao);
        registerDao(ConditionInfoDB.class, conditionInfoDBDao);
        registerDao(HotCarDB.class, hotCarDBDao);
        registerDao(HomeCarDB.class, homeCarDBDao);
        registerDao(EnquiryHistoryDB.class, enquiryHistoryDBDao);
        registerDao(CarTypeCompareDB.class, carTypeCompareDBDao);
    }
    
    /**
     * Empties the entity caches only. Rows in the database stay, and later loads read them afresh
     * and cache new objects.
     */
    public void clear() {
        cityListDBDaoConfig.getIdentityScope().clear();
        historyCityDBDaoConfig.getIdentityScope().clear();
        myCityDBDaoConfig.getIdentityScope().clear();
        hotCityDBDaoConfig.getIdentityScope().clear();
        hotSearchDBDaoConfig.getIdentityScope().clear();
        historySearchDBDaoConfig.getIdentityScope().clear();
        browsingHistoryDBDaoConfig.getIdentityScope().clear();
        conditionInfoDBDaoConfig.getIdentityScope().clear();
        hotCarDBDaoConfig.getIdentityScope().clear();
        homeCarDBDaoConfig.getIdentityScope().clear();
        enquiryHistoryDBDaoConfig.getIdentityScope().clear();
        carTypeCompareDBDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor, the same instance on every call.
     */
    public BrowsingHistoryDBDao getBrowsingHistoryDBDao() {
        return browsingHistoryDBDao;
    }

    public CarTypeCompareDBDao getCarTypeCompareDBDao() {
        return carTypeCompareDBDao;
    }

    public CityListDBDao getCityListDBDao() {
        return cityListDBDao;
    }

    public ConditionInfoDBDao getConditionInfoDBDao() {
        return conditionInfoDBDao;
    }

    public EnquiryHistoryDBDao getEnquiryHistoryDBDao() {
        return enquiryHistoryDBDao;
    }

    public HistoryCityDBDao getHistoryCityDBDao() {
        return historyCityDBDao;
    }

    public HistorySearchDBDao getHistorySearchDBDao() {
        return historySearchDBDao;
    }

    public HomeCarDBDao getHomeCarDBDao() {
        return homeCarDBDao;
    }

    public HotCarDBDao getHotCarDBDao() {
        return hotCarDBDao;
    }

    public HotCityDBDao getHotCityDBDao() {
        return hotCityDBDao;
    }

    public HotSearchDBDao getHotSearchDBDao() {
        return hotSearchDBDao;
    }

    public MyCityDBDao getMyCityDBDao() {
        return myCityDBDao;
    }
}
