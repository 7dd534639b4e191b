package com.talderix.yxquoteprice.priceranking.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.priceranking.contract.PriceRankingContract;
import com.talderix.yxquoteprice.priceranking.model.PriceRankingMethods;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

public class PriceRankingPresenter extends BasePresenter<PriceRankingContract.PriceRankingView>
        implements PriceRankingContract.PriceRankingPresenter {
    /**
     * Holds only the latest page request; each load replaces it.
     */
    private ProgressSubscriber subscriber;

    private void createSubscriber() {
        subscriber = new ProgressSubscriber<List<DealerInfo>>(new PriceRankingListener(), getBaseView().getContext());
    }

    @Override
    public void loadPriceRankingList(int serialId, int pageIndex, int pageSize, int orderType) {
        // A still-active subscriber is cancelled first, so only one page load is subscribed at a
        // time.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.cancel();
        }
        createSubscriber();
        PriceRankingMethods.getInstance().subscribePriceRankingList(subscriber, serialId, pageIndex, pageSize, orderType);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class PriceRankingListener implements SubscriberOnNextListener<List<DealerInfo>> {

        @Override
        public void onCompleted() {

        }

        /**
         * No data (and any other failure) is a page without offers: page 1 shows the no-data view,
         * a later page ends load-more.
         */
        @Override
        public void onError(String code, String message) {
            if (getBaseView() != null) {
                getBaseView().showDealers(null);
            }
        }

        @Override
        public void onNext(List<DealerInfo> dealers) {
            if (getBaseView() != null) {
                getBaseView().showDealers(dealers);
            }
        }
    }
}
