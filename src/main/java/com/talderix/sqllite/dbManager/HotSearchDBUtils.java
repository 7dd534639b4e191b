/*
 * Wraps the HotSearchDB table behind one shared instance. Each write copies a CarSerial's id, name
 * and spelling into a new HotSearchDB row and stores it with insertOrReplace. Reads, clear, update
 * and single inserts run directly on the DaoSession and swallow exceptions. The list insert is
 * queued with runInTx on the async session and returns before its rows are written.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.entity.HotSearchDB;
import com.talderix.yxquoteprice.search.bean.CarSerial;

import java.util.List;

/**
 * 热搜品系数据库操作类
 */

public class HotSearchDBUtils extends CommitDBUtils<HotSearchDB> {
    /**
     * Built lazily by getInstance; volatile for the unlocked first check.
     */
    private static volatile HotSearchDBUtils mHotSearchDBUtils = null;

    public static HotSearchDBUtils getInstance(Context context) {

        if (mHotSearchDBUtils == null) {
            synchronized (HotSearchDBUtils.class) {
                if (mHotSearchDBUtils == null) {
                    mHotSearchDBUtils = new HotSearchDBUtils(context);
                }
            }
        }
        return mHotSearchDBUtils;

    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HotSearchDBUtils(Context context) {
        super(context);
    }

    public List<HotSearchDB> getData() {

        try {
            // Returns every stored row, or null if loading throws.
            List<HotSearchDB> hotSearchDBS = manager.getDaoSession().loadAll(HotSearchDB.class);
            return hotSearchDBS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void clear() {
        try {
            manager.getDaoSession().deleteAll(HotSearchDB.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void insertData(CarSerial carSerial) {

        // A null carSerial is ignored and writes nothing.
        if (carSerial != null) {
            try {
                HotSearchDB db = new HotSearchDB();
                db.setCarSerialID(carSerial.getCarSerialId());
                db.setCarSerialName(carSerial.getCarSerialName());
                db.setCarSerialAllSpell(carSerial.getCarSerialAllSpell());
                manager.getDaoSession().insertOrReplace(db);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void insertData(final List<CarSerial> hotSearchList) {

        try {
            // Queued on the async session and run later in one transaction; null entries are
            // skipped, and the catch covers only queuing.
            manager.getAsynDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < hotSearchList.size(); index++) {
                        CarSerial carSerial = hotSearchList.get(index);
                        if (carSerial != null) {
                            HotSearchDB db = new HotSearchDB();
                            db.setCarSerialID(carSerial.getCarSerialId());
                            db.setCarSerialName(carSerial.getCarSerialName());
                            db.setCarSerialAllSpell(carSerial.getCarSerialAllSpell());
                            manager.getDaoSession().insertOrReplace(db);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateData(HotSearchDB hotSearchDB) {

        try {
            // update matches the stored row by primary key.
            manager.getDaoSession().update(hotSearchDB);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
