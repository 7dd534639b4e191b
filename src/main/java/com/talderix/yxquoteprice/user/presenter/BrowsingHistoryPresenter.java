/*
 * Reads the stored browsing history from the local database on the calling thread. No network
 * request is made, so cancel() has nothing to stop.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.user.contract.AccountPresenter;
import com.talderix.yxquoteprice.user.contract.AccountView;

import java.util.List;

public class BrowsingHistoryPresenter extends BasePresenter<AccountView> implements AccountPresenter{

    /**
     * Returns whatever queryBrowsingHistory yields, with no filtering.
     */
    public List<BrowsingHistoryDB> getBrowsingHistory() {
       return BrowsingHistoryDBUtils.getInstance(YXQuotePriceApp.getAppContext()).queryBrowsingHistory();
    }

    @Override
    public void cancel() {

    }

}
