/*
 * Keeps the browsing history of car series in the BrowsingHistoryDB table, through the greenDAO
 * session held in the inherited manager field. insertData stamps each visit with the current user
 * id and time. Inside one transaction it removes a stored entry with the same csId before
 * inserting, so a revisit is stored with its new click time. queryBrowsingHistory reads entries
 * newest first by clickTime and keeps at most ten. Each method catches exceptions and prints them,
 * reporting failure through false or null.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.BrowsingHistoryDBDao;
import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.util.List;

public class BrowsingHistoryDBUtils extends CommitDBUtils<BrowsingHistoryDB> {
    /**
     * Read with double-checked locking in getInstance; volatile makes the fully built instance
     * visible to other threads, and the second null check inside the lock stops two threads from
     * both creating one.
     */
    private static volatile BrowsingHistoryDBUtils mBrowsingHistoryDBUtils = null;

    public static BrowsingHistoryDBUtils getInstance(Context context) {
        if (mBrowsingHistoryDBUtils == null) {
            synchronized (BrowsingHistoryDBUtils.class) {
                if (mBrowsingHistoryDBUtils == null) {
                    // The instance is built with the first caller's Context; contexts passed on
                    // later calls are not used.
                    mBrowsingHistoryDBUtils = new BrowsingHistoryDBUtils(context);
                }
            }
        }
        return mBrowsingHistoryDBUtils;
    }

    public BrowsingHistoryDBUtils(Context context) {
        super(context);
    }

    /**
     * Removes every row of the table, whatever its userId; false means the delete threw.
     */
    public boolean clear() {
        try {
            manager.getDaoSession().deleteAll(BrowsingHistoryDB.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除选中的浏览记录
     *
     * @param deleData 删除数据集合
     * @return 是否删除成功
     */
    public boolean deleteBrowsingHistory(List<BrowsingHistoryDB> deleData) {
        // Entities are deleted one by one outside a transaction, so if one fails, the earlier
        // deletes stay done and false is returned; a null list also ends here with false.
        try {
            for (int i = 0; i < deleData.size(); i++) {
                BrowsingHistoryDB bhDB = deleData.get(i);
                manager.getDaoSession().getBrowsingHistoryDBDao().delete(bhDB);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 新增数据
     */
    public void insertData(final int csId, final String carName, final String carPriceText, final String carSerialImgUrl) {
        final BrowsingHistoryDB browsingHistoryDB = new BrowsingHistoryDB();
        // Each entry is tagged with the id UserManager reports at the time of the visit.
        browsingHistoryDB.setUserId(UserManager.getInstance().readLoanUserId());
        browsingHistoryDB.setCsId(csId);
        browsingHistoryDB.setCarName(carName);
        browsingHistoryDB.setCarPriceText(carPriceText);
        browsingHistoryDB.setCarSerialImgUrl(carSerialImgUrl);
        browsingHistoryDB.setIsSelected(false);
        // The click time in milliseconds is the sort key used by queryBrowsingHistory.
        browsingHistoryDB.setClickTime(System.currentTimeMillis());
        try {
            // runInTx makes the lookup, delete and insert one transaction, so a failure rolls all
            // of them back; the exception is caught below and the visit is not saved.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // 查询是否存在相同品牌
                    List<BrowsingHistoryDB> browsingHistoryDBs = manager.getDaoSession()
                            .getBrowsingHistoryDBDao().queryBuilder().where(BrowsingHistoryDBDao.Properties.CsId.eq(browsingHistoryDB.getCsId())).list();
                    // Only the first match is deleted; for example, an earlier visit to csId 12 is
                    // removed and the new row with the current click time replaces it.
                    if (browsingHistoryDBs.size() > 0) {
                        // 删除同品牌
                        manager.getDaoSession()
                                .getBrowsingHistoryDBDao().delete(browsingHistoryDBs.get(0));
                        // 添加同品牌
                        manager.getDaoSession()
                                .getBrowsingHistoryDBDao().insertOrReplace(browsingHistoryDB);
                    } else {
                        // 添加新品牌
                        manager.getDaoSession().getBrowsingHistoryDBDao().insertOrReplace(browsingHistoryDB);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询浏览记录
     */
    public List<BrowsingHistoryDB> queryBrowsingHistory() {
        List<BrowsingHistoryDB> bHistoryDBList = null;
        try {
            bHistoryDBList = manager.getDaoSession().getBrowsingHistoryDBDao()
                    .queryBuilder().orderDesc(BrowsingHistoryDBDao.Properties.ClickTime).list();
            // With ten or more rows the list is queried again and cut to its first ten, the most
            // recent; 15 rows give indexes 0 to 9. Nine or fewer are returned as read.
            if (bHistoryDBList.size() > 9) {
                bHistoryDBList = manager.getDaoSession().getBrowsingHistoryDBDao().
                        queryBuilder().orderDesc(BrowsingHistoryDBDao.Properties.ClickTime).list().subList(0, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null on failure, not an empty list.
            bHistoryDBList = null;
        }
        return bHistoryDBList;
    }
}
