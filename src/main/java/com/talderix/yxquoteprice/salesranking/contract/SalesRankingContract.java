package com.talderix.yxquoteprice.salesranking.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.salesranking.model.SalesRanking;

import java.util.List;

/**
 * 销量排行
 */
public interface SalesRankingContract {
    interface SalesRankingContractView extends BaseViewListener {
        void onRequestStart();

        /**
         * Every row from the first requested page through the last; null or empty means none.
         */
        void showRankings(List<SalesRanking> rankings);

        /**
         * Called once a request has finished, whether it succeeded or failed.
         */
        void onRequestEnd();

        void showEmptyView();
    }

    interface SalesRankingContractPresenter extends BasePresenterListener {
        void loadRankings(int startPage, int pageNo, int pageSize, int yearMonth);
    }
}
