/*
 * Presenter for the saved comparison list, read from the local database. getCompareList queries
 * CompareCarTypeDBUtils on every call and returns the list directly, so the query runs on the
 * caller's thread. There is no network request, so cancel has nothing to stop.
 */
package com.talderix.yxquoteprice.comparecar.presenter;

import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.comparecar.contract.CompareCarPresenterListener;
import com.talderix.yxquoteprice.comparecar.contract.CompareCarViewListener;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;

import java.util.List;

public class CompareListPresenter extends BasePresenter<CompareCarViewListener> implements CompareCarPresenterListener {

    public List<CarTypeCompareDB> getCompareList() {
        return CompareCarTypeDBUtils.getInstance(YXQuotePriceApp.getAppContext()).queryCompareList();
    }

    @Override
    public void cancel() {

    }
}
