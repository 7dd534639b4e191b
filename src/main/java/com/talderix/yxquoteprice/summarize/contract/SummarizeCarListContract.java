/*
 * Pairs the summary car-list view, which shows progress, a single SummarizeCarInfo, a
 * SummarizeCarList and an error state, with a presenter interface that adds nothing to
 * BasePresenterListener.
 */
package com.talderix.yxquoteprice.summarize.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarInfo;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;

public interface SummarizeCarListContract {
    interface SummarizeCarListView extends BaseViewListener {
        void showProgress();

        void showCarInfo(SummarizeCarInfo carInfo);
        void showCarList(SummarizeCarList data);
        void hideProgress();
        void showErrorView();
    }
    interface SummarizeCarListPresenter extends BasePresenterListener {

    }
}
