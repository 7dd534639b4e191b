/*
 * Stores enquiry history for the current loan user in a greenDAO table, one row per dealer,
 * reached through the inherited manager. insertDealerList writes a whole dealer list in one
 * transaction. Every row in that batch gets the same enquiryStamp in seconds, and only the first
 * row is marked as header, so the stamp groups a batch and the header flag marks its first row.
 * deleteEnquiryHistory keeps that grouping by promoting another row with the same stamp when a
 * header is removed. queryEnquiryHistory reads one user's rows newest first, and clear empties the
 * table for every user.
 */
package com.talderix.sqllite.dbManager;

import android.content.Context;

import com.talderix.sqllite.dao.EnquiryHistoryDBDao;
import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.util.List;

/**
 * 询价历史数据库操作类
 */

public class EnquiryHistoryDBUtils extends CommitDBUtils<EnquiryHistoryDB> {

    /**
     * Shared instance, built lazily by getInstance; volatile so the unlocked first check sees a
     * fully constructed object.
     */
    private static volatile EnquiryHistoryDBUtils mBrowsingHistoryDBUtils = null;

    public EnquiryHistoryDBUtils(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: only the context from the first call builds the instance, and later
     * contexts are ignored. The public constructor still lets callers create separate instances.
     */
    public static EnquiryHistoryDBUtils getInstance(Context context) {
        if (mBrowsingHistoryDBUtils == null) {
            synchronized (EnquiryHistoryDBUtils.class) {
                if (mBrowsingHistoryDBUtils == null) {
                    mBrowsingHistoryDBUtils = new EnquiryHistoryDBUtils(context);
                }
            }
        }
        return mBrowsingHistoryDBUtils;

    }

    //插入一条数据品系
    public void insertData(final boolean isHeader,
                           final String showCarName,
                           final String vendorId,
                           final String dealerShopPic,
                           final String bizmode,
                           final String vbiFullName,
                           final String vciSaleAddr,
                           final String vclVendorPrice,
                           final long enquiryStamp,
                           final int carId) {

        // The userId comes from UserManager when the row is inserted, not from the caller, and
        // isSelected always starts as false.
        EnquiryHistoryDB enquiryHistoryDB = new EnquiryHistoryDB();
        enquiryHistoryDB.setUserId(UserManager.getInstance().readLoanUserId());
        enquiryHistoryDB.setShowCarName(showCarName);
        enquiryHistoryDB.setIsHeader(isHeader);
        enquiryHistoryDB.setVendor_id(vendorId);
        enquiryHistoryDB.setDealerShopPic(dealerShopPic);
        enquiryHistoryDB.setBizmode(bizmode);
        enquiryHistoryDB.setVbi_FullName(vbiFullName);
        enquiryHistoryDB.setVci_SaleAddr(vciSaleAddr);
        enquiryHistoryDB.setVcl_VendorPrice(vclVendorPrice);
        enquiryHistoryDB.setIsSelected(false);
        enquiryHistoryDB.setCarId(carId);
        enquiryHistoryDB.setEnquiryStamp(enquiryStamp);
        // Inserts directly with no transaction of its own; when called from insertDealerList it
        // runs inside that caller's transaction.
        manager.getDaoSession().getEnquiryHistoryDBDao().insert(enquiryHistoryDB);
    }

    //插入询价历史品系的经销商列表
    public void insertDealerList(final List<EnquiryDealerInfo.VendorInfo> detailInfos,
                                 final String carName,
                                 final int carId) {

        // A null list writes nothing; an empty list opens a transaction that inserts no rows.
        if (detailInfos != null) {
            try {
                // runInTx commits all rows together; if any insert throws, the whole batch is
                // rolled back and the exception reaches the catch below.
                manager.getDaoSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        // Read once per batch so every row shares it; for example, three dealers
                        // give rows (header, S), (not header, S), (not header, S). Two batches
                        // written within the same second get the same stamp.
                        final long enquiryStamp = System.currentTimeMillis() / 1000;
                        for (int i = 0; i < detailInfos.size(); i++) {
                            insertData(
                                    i == 0,
                                    carName,
                                    detailInfos.get(i).getVendorId(),
                                    detailInfos.get(i).getDealerShopPic(),
                                    detailInfos.get(i).getBizMode(),
                                    detailInfos.get(i).getVbiName(),
                                    detailInfos.get(i).getVciSaleAddr(),
                                    detailInfos.get(i).getVclVendorPrice(),
                                    enquiryStamp,
                                    carId);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean clear() {
        boolean isSuccess;
        try {
            // Deletes every row, whatever its userId.
            manager.getDaoSession().deleteAll(EnquiryHistoryDB.class);

            isSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;

        }

        return isSuccess;
    }

    /**
     * Deletes the given rows in one transaction. Returns true when it commits, and false if
     * anything throws and the transaction is rolled back; a null list also ends in false.
     */
    public boolean deleteEnquiryHistory(final List<EnquiryHistoryDB> selectedList) {

        boolean isSuccess;
        try {

            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < selectedList.size(); i++) {
                        EnquiryHistoryDB enquiryBrowseData = selectedList.get(i);
                        //删除当前项
                        manager.getDaoSession().getEnquiryHistoryDBDao().delete(enquiryBrowseData);

                        if (enquiryBrowseData.getIsHeader())//如果是头
                        {
                            // Runs after the header row is deleted, so the deleted row is not in
                            // the result; the lookup matches on the stamp only, with no userId
                            // filter.
                            List<EnquiryHistoryDB> list = manager.getDaoSession().getEnquiryHistoryDBDao().queryBuilder()
                                    .where(EnquiryHistoryDBDao.Properties.EnquiryStamp.eq(enquiryBrowseData.getEnquiryStamp()))
                                    .list();

                            // The first remaining row of the group becomes its header; for
                            // example, deleting H from group (H, a, b) promotes a. If the whole
                            // group is gone, the list is empty and nothing is promoted.
                            if (list.size() > 0) {
                                list.get(0).setIsHeader(true);
                                manager.getDaoSession().getEnquiryHistoryDBDao().update(list.get(0));
                            }
                        }

                    }
                }

            });

            isSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;

        }

        return isSuccess;
    }

    //查询品系
    public List<EnquiryHistoryDB> queryEnquiryHistory(String userId) {
        // Returns the rows stored for this loan user id, newest enquiryStamp first, or null if the
        // query throws.
        List<EnquiryHistoryDB> queryHistory = null;

        // Any exception is swallowed and leaves queryHistory as null.
        try {
            queryHistory = manager.getDaoSession().getEnquiryHistoryDBDao().queryBuilder()
                    .where(EnquiryHistoryDBDao.Properties.UserId.eq(userId))
                    .orderDesc(EnquiryHistoryDBDao.Properties.EnquiryStamp)
                    .list();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryHistory;
    }
}
