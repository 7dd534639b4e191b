/*
 * Pairs the dealer-list view, which shows progress, a list of DealerInfo or an empty state, with a
 * presenter interface that adds nothing to BasePresenterListener.
 */
package com.talderix.yxquoteprice.summarize.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

public interface DealerListContract {
    interface DealerListView extends BaseViewListener {
        void showProgress();

        void showDealers(List<DealerInfo> dealers);

        void hideProgress();

        void showEmptyView();
    }


    interface DealerListPresenter extends BasePresenterListener {

    }
}
