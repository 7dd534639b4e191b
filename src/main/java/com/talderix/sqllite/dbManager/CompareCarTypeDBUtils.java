/*
 * Manages the car-model comparison list in the CarTypeCompareDB table through the inherited
 * greenDAO manager. insertData refuses a carId that is already stored. It then caps the selected
 * entries in one transaction: when ten or more have mSelected true, the one with the oldest
 * addTime is unselected before the new entry is inserted as selected. queryCompareList and
 * queryCompareListCount read all entries, selected or not, newest first. Apart from insertData's
 * first lookup, exceptions are caught and printed, and callers see false, null or 0.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.CarTypeCompareDBDao;
import com.talderix.sqllite.entity.CarTypeCompareDB;

import java.util.List;

public class CompareCarTypeDBUtils extends CommitDBUtils<CarTypeCompareDB> {
    /**
     * Read with double-checked locking in getInstance; volatile makes the fully built instance
     * visible to other threads, and the instance keeps the first caller's Context.
     */
    private static volatile CompareCarTypeDBUtils mCompareCarTypeDBUtils = null;

    public static CompareCarTypeDBUtils getInstance(Context context) {
        if (mCompareCarTypeDBUtils == null) {
            synchronized (CompareCarTypeDBUtils.class) {
                if (mCompareCarTypeDBUtils == null) {
                    mCompareCarTypeDBUtils = new CompareCarTypeDBUtils(context);
                }
            }
        }
        return mCompareCarTypeDBUtils;
    }

    public CompareCarTypeDBUtils(Context context) {
        super(context);
    }

    public boolean clear() {
        try {
            // Removes every row of the table; false means the delete threw.
            manager.getDaoSession().deleteAll(CarTypeCompareDB.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除选中的车型对比记录
     *
     * @return 是否删除成功
     */
    public boolean deleteCompareCarType(final List<CarTypeCompareDB> selectedList) {
        try {
            // All deletes run in one transaction, so if any of them fails none take effect and
            // false is returned.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < selectedList.size(); i++) {
                        CarTypeCompareDB bhDB = selectedList.get(i);
                        manager.getDaoSession().getCarTypeCompareDBDao().delete(bhDB);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询是否已添加进比较列表
     *
     * @param carId 车型Id
     * @return 是否添加
     */
    public boolean hasAddedCompare(int carId) {
        try {
            List<CarTypeCompareDB> mCompareDBList = manager.getDaoSession().getCarTypeCompareDBDao().queryBuilder().where(CarTypeCompareDBDao.Properties.CarId.eq(carId)).list();
            // A null or empty result gives false, and so does a query error, so false does not
            // tell absence from failure.
            return !(mCompareDBList == null || mCompareDBList.size() == 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 新增数据
     *
     * @param name       车型名称
     * @param price      车型价格
     * @param csId       车系Id
     * @param carId      车型Id
     * @param spell      车系名称首字母
     * @param guidePrice 参考价
     * @param gearBox    变速箱类型
     * @return 是否插入成功
     */
    public boolean insertData(final int carId, final int csId, final String gearBox, final String spell, final String price, final String guidePrice, final String name, final String carSerialName) {
        // This lookup sits outside the try, so a query failure here reaches the caller as an
        // exception rather than as false.
        List<CarTypeCompareDB> mCompareDBList = manager.getDaoSession().getCarTypeCompareDBDao().queryBuilder().where(CarTypeCompareDBDao.Properties.CarId.eq(carId)).list();
        if (mCompareDBList != null && !mCompareDBList.isEmpty()) {
            return false;
        } else {
            final CarTypeCompareDB mCarTypeCompareDB = new CarTypeCompareDB();
            mCarTypeCompareDB.setCarId(carId);
            mCarTypeCompareDB.setCsId(csId);
            mCarTypeCompareDB.setGearBox(gearBox);
            mCarTypeCompareDB.setSpell(spell);
            mCarTypeCompareDB.setPrice(price);
            mCarTypeCompareDB.setGuidancePrice(guidePrice);
            mCarTypeCompareDB.setName(name);
            mCarTypeCompareDB.setCarSerialName(carSerialName);
            // addTime is stored in seconds and orders both the cap below and the query methods.
            mCarTypeCompareDB.setAddTime(System.currentTimeMillis() / 1000);
            // New entries start selected and count toward the limit of ten.
            mCarTypeCompareDB.setMSelected(true);
            try {
                manager.getDaoSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        List<CarTypeCompareDB> comparedDB = manager.getDaoSession().getCarTypeCompareDBDao().queryBuilder().
                                where(CarTypeCompareDBDao.Properties.MSelected.eq(true)).
                                orderDesc(CarTypeCompareDBDao.Properties.AddTime).list();
                        // The list is newest first, so its last element is the oldest selected
                        // entry; with ten selected, that one is unselected and saved, and ten
                        // remain selected after the insert. Only one entry is unselected per call.
                        if (comparedDB.size() >= 10) {
                            CarTypeCompareDB carTypeCompareDB = comparedDB.get(comparedDB.size() - 1);
                            carTypeCompareDB.setMSelected(false);
                            manager.getDaoSession().getCarTypeCompareDBDao().update(carTypeCompareDB);
                        }
                        // 查询是否存在
                        List<CarTypeCompareDB> compareList = manager.getDaoSession().getCarTypeCompareDBDao().queryBuilder().where(CarTypeCompareDBDao.Properties.CarId.eq(carId)).list();

                        // The carId is checked again inside the transaction, so a row stored since
                        // the first check is not inserted a second time.
                        if (compareList == null || compareList.size() == 0) {
                            manager.getDaoSession().getCarTypeCompareDBDao().insert(mCarTypeCompareDB);
                        }
                    }
                });

                // True once the transaction finishes, even when the recheck skipped the insert.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * 查询对比列表
     */
    public List<CarTypeCompareDB> queryCompareList() {
        List<CarTypeCompareDB> mCarTypeCompareDB = null;
        try {
            mCarTypeCompareDB = manager.getDaoSession().getCarTypeCompareDBDao()
                    .queryBuilder().orderDesc(CarTypeCompareDBDao.Properties.AddTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the query threw.
        return mCarTypeCompareDB;
    }

    /**
     * 获取对比列表数量
     *
     * @return 对比列表数量
     */
    public int queryCompareListCount() {
        try {
            List<CarTypeCompareDB> mCarTypeCompareDB = manager.getDaoSession().getCarTypeCompareDBDao()
                    .queryBuilder().orderDesc(CarTypeCompareDBDao.Properties.AddTime).list();
            // Counts every row, not only the selected ones; a failed query gives 0.
            return mCarTypeCompareDB == null ? 0 : mCarTypeCompareDB.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
