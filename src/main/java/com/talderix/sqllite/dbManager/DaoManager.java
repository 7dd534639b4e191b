package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.DaoMaster;
import com.talderix.sqllite.dao.DaoSession;

import de.greenrobot.dao.async.AsyncSession;

/**
 * Opens the app's one greenDAO database and keeps one session (and one async session on it) for the
 * whole process, so every *DBUtils works on the same connection and identity cache.
 */
class DaoManager {

    private static final String DB_NAME = "yxquoteprice.db";

    private static volatile DaoManager mDaoManager = null;

    private final DaoSession mDaoSession;
    private final AsyncSession mAsyncSession;

    static DaoManager getInstance(Context context) {
        if (mDaoManager == null) {
            synchronized (DaoManager.class) {
                if (mDaoManager == null) {
                    mDaoManager = new DaoManager(context.getApplicationContext());
                }
            }
        }
        return mDaoManager;
    }

    private DaoManager(Context context) {
        // DevOpenHelper drops and recreates every table when SCHEMA_VERSION grows.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        // Operations queued here run one after another on greenDAO's background executor.
        mAsyncSession = mDaoSession.startAsyncSession();
    }

    DaoSession getDaoSession() {
        return mDaoSession;
    }

    AsyncSession getAsynDaoSession() {
        return mAsyncSession;
    }
}
