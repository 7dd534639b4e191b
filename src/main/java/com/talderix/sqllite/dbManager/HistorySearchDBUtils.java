/*
 * Wraps the HistorySearchDB table behind one shared instance. Reads, clear, update and single
 * inserts run directly on the DaoSession and swallow exceptions. The list insert and
 * asynInsertData are queued with runInTx on the async session, so they return before their writes
 * happen. asynInsertData removes an existing row with the same serial id before inserting the new
 * one.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.HistorySearchDBDao;
import com.talderix.sqllite.entity.HistorySearchDB;

import java.util.List;

/**
 * 搜索历史数据库操作类
 */

public class HistorySearchDBUtils extends CommitDBUtils<HistorySearchDB> {
    /**
     * Built lazily by getInstance; volatile for the unlocked first check.
     */
    private static volatile HistorySearchDBUtils mHistorySearchDBUtils = null;

    public static HistorySearchDBUtils getInstance(Context context) {

        if (mHistorySearchDBUtils == null) {
            synchronized (HistorySearchDBUtils.class) {
                if (mHistorySearchDBUtils == null) {
                    mHistorySearchDBUtils = new HistorySearchDBUtils(context);
                }
            }
        }
        return mHistorySearchDBUtils;

    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HistorySearchDBUtils(Context context) {
        super(context);
    }

    public List<HistorySearchDB> getData() {

        try {
            // Returns every row in the table, or null if loading throws.
            List<HistorySearchDB> historySearchDBs = manager.getDaoSession().loadAll(HistorySearchDB.class);
            return historySearchDBs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void clear() {
        try {
            manager.getDaoSession().deleteAll(HistorySearchDB.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void insertData(final HistorySearchDB historySearchDB) {

        try {

            // insertOrReplace overwrites a row that has the same primary key instead of failing.
            manager.getDaoSession().insertOrReplace(historySearchDB);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertData(final List<HistorySearchDB> historySearchDBList) {

        try {
            // The async session runs the loop later in one transaction; this catch covers only
            // queuing the work, not failures of the inserts themselves.
            manager.getAsynDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < historySearchDBList.size(); i++) {
                        HistorySearchDB historySearchDB = historySearchDBList.get(i);

                        manager.getDaoSession().insertOrReplace(historySearchDB);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateData(HistorySearchDB historySearchDB) {

        try {
            // update matches the stored row by primary key.
            manager.getDaoSession().update(historySearchDB);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void asynInsertData(final HistorySearchDB historySearchDB) {

        try {

            manager.getAsynDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    List<HistorySearchDB> historySearchDBList = manager.getDaoSession()
                            .getHistorySearchDBDao()
                            .queryBuilder()
                            .where(HistorySearchDBDao.Properties.SerialId.eq(historySearchDB.getSerialId()))
                            .list();
                    // Only the first matching row is deleted.
                    if (historySearchDBList != null && historySearchDBList.size() != 0) {
                        manager.getDaoSession().delete(historySearchDBList.get(0));
                    }
                    // Re-queries so the new row is inserted only when no row with this serial id
                    // remains; for example, one stored match is deleted and then replaced by the
                    // new row.
                    List<HistorySearchDB> historySearchDBLists = manager.getDaoSession().getHistorySearchDBDao().queryBuilder().where(HistorySearchDBDao.Properties.SerialId.eq(historySearchDB.getSerialId())).list();
                    if (historySearchDBLists != null && historySearchDBLists.size() == 0) {
                        manager.getDaoSession().insertOrReplace(historySearchDB);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
