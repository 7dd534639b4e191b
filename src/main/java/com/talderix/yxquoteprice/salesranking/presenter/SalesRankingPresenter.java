package com.talderix.yxquoteprice.salesranking.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.salesranking.contract.SalesRankingContract;
import com.talderix.yxquoteprice.salesranking.model.SalesRanking;
import com.talderix.yxquoteprice.salesranking.model.SalesRankingMethods;

import java.util.List;

public class SalesRankingPresenter extends BasePresenter<SalesRankingContract.SalesRankingContractView>
        implements SalesRankingContract.SalesRankingContractPresenter {
    /**
     * The ranking type (tab) this presenter loads.
     */
    private int type;
    /**
     * No progress dialog: every tab of the page loads at once.
     */
    private HttpSubscriber subscriber;

    public SalesRankingPresenter(int type) {
        super();
        this.type = type;
    }

    /**
     * Loads every row from page startPage through page pageNo in one request, so the view always
     * receives the whole list shown so far.
     */
    @Override
    public void loadRankings(int startPage, int pageNo, int pageSize, int yearMonth) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.cancel();
        }
        subscriber = new HttpSubscriber<List<SalesRanking>>(new SalesRankingListener(), getBaseView().getContext());
        getBaseView().onRequestStart();
        SalesRankingMethods.getInstance().subscribeSalesRanking(subscriber, type, yearMonth, startPage,
                pageSize, pageNo - startPage + 1);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class SalesRankingListener implements SubscriberOnNextListener<List<SalesRanking>> {

        @Override
        public void onCompleted() {
            if (getBaseView() != null) {
                getBaseView().onRequestEnd();
            }
        }

        @Override
        public void onNext(List<SalesRanking> rankings) {
            if (getBaseView() != null) {
                getBaseView().showRankings(rankings);
            }
        }

        /**
         * NO_DATA shows the empty view; other failures keep what is shown.
         */
        @Override
        public void onError(String code, String message) {
            if (getBaseView() != null) {
                if (ResultCode.NO_DATA.toString().equals(code)) {
                    getBaseView().showRankings(null);
                }
                getBaseView().onRequestEnd();
            }
        }
    }
}
