/*
 * Sets up the greenDAO schema for twelve entity tables at version 8. The constructor registers
 * each DAO class, so the base class holds one DaoConfig per DAO in daoConfigMap. Each newSession
 * call hands that shared map to a DaoSession, which works on its own copies of the configs. The
 * static createAllTables and dropAllTables run every DAO's table DDL in one fixed order, and the
 * nested open helpers call them from SQLiteOpenHelper's onCreate and onUpgrade callbacks.
 */
package com.talderix.sqllite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to SQLiteOpenHelper; raising it makes Android call onUpgrade
     * on databases stored with a lower version.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Every DAO that DaoSession looks up must be registered here, or its daoConfigMap lookup finds
     * no config.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityListDBDao.class);
        registerDaoClass(HistoryCityDBDao.class);
        registerDaoClass(MyCityDBDao.class);
        registerDaoClass(HotCityDBDao.class);
        registerDaoClass(HotSearchDBDao.class);
        registerDaoClass(HistorySearchDBDao.class);
        registerDaoClass(BrowsingHistoryDBDao.class);
        registerDaoClass(ConditionInfoDBDao.class);
        registerDaoClass(HotCarDBDao.class);
        registerDaoClass(HomeCarDBDao.class);
        registerDaoClass(EnquiryHistoryDBDao.class);
        registerDaoClass(CarTypeCompareDBDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key for this session, so repeated loads of one row
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CityListDBDao.createTable(db, ifNotExists);
        HistoryCityDBDao.createTable(db, ifNotExists);
        MyCityDBDao.createTable(db, ifNotExists);
        HotCityDBDao.createTable(db, ifNotExists);
        HotSearchDBDao.createTable(db, ifNotExists);
        HistorySearchDBDao.createTable(db, ifNotExists);
        BrowsingHistoryDBDao.createTable(db, ifNotExists);
        ConditionInfoDBDao.createTable(db, ifNotExists);
        HotCarDBDao.createTable(db, ifNotExists);
        HomeCarDBDao.createTable(db, ifNotExists);
        EnquiryHistoryDBDao.createTable(db, ifNotExists);
        CarTypeCompareDBDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CityListDBDao.dropTable(db, ifExists);
        HistoryCityDBDao.dropTable(db, ifExists);
        MyCityDBDao.dropTable(db, ifExists);
        HotCityDBDao.dropTable(db, ifExists);
        HotSearchDBDao.dropTable(db, ifExists);
        HistorySearchDBDao.dropTable(db, ifExists);
        BrowsingHistoryDBDao.dropTable(db, ifExists);
        ConditionInfoDBDao.dropTable(db, ifExists);
        HotCarDBDao.dropTable(db, ifExists);
        HomeCarDBDao.dropTable(db, ifExists);
        EnquiryHistoryDBDao.dropTable(db, ifExists);
        CarTypeCompareDBDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it supplies no onUpgrade, so each subclass decides how to bring older
     * databases to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE, which fits here because SQLiteOpenHelper calls
            // onCreate only when the database is first created.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // Every stored row is lost on any version change. ifExists true keeps the drop from
            // failing on tables an older schema never had, and onCreate then rebuilds all tables
            // empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
