/*
 * Loads one page of dealer quotes for a series and passes the outcome to a DealerListView.
 * loadDealerInfo replaces the stored ProgressSubscriber, cancelling it first if it is still
 * subscribed, and then starts DealerInfoMethods with that subscriber. DealerInfoListener turns a
 * NO_DATA error into the empty view and any other error into showProgress. A successful list hides
 * progress and is passed to showDealers.
 */
package com.talderix.yxquoteprice.summarize.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.summarize.model.DealerInfoMethods;
import com.talderix.yxquoteprice.summarize.contract.DealerListContract;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

import retrofit2.http.Field;

public class DealerInfoPresenter extends BasePresenter<DealerListContract.DealerListView> implements DealerListContract.DealerListPresenter {
    /**
     * Holds only the latest page request's subscriber, and cancel() and the next load act on it.
     */
    private ProgressSubscriber subscriber;

    public void loadDealerInfo(@Field("csid") int csId,
                               @Field("pageindex") int pageIndex,
                               @Field("pagesize") int pageSize) {
        // All three branches build a fresh ProgressSubscriber from the view's context. A
        // still-active one is cancelled first so two page loads do not both report to the view.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<List<DealerInfo>>(new DealerInfoListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {//被取消订阅
                subscriber = new ProgressSubscriber<List<DealerInfo>>(new DealerInfoListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<List<DealerInfo>>(new DealerInfoListener(), getBaseView().getContext());
            }
        }
        // The page index and page size are forwarded unchanged, and this class does no paging
        // arithmetic or bounds check.
        DealerInfoMethods.getInstance().subscribeDealerInfo(subscriber,csId,pageIndex,pageSize);

    }

    @Override
    public void cancel() {
        // Does nothing if no page has been requested yet.
        if (subscriber != null) subscriber.cancel();
    }

    private class DealerInfoListener implements SubscriberOnNextListener<List<DealerInfo>>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String resultCode, String errorMessage) {
            // resultCode is dereferenced here, so it must be non-null. It is matched against the
            // string form of ResultCode.NO_DATA.
            if (resultCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showEmptyView();
            } else {
                getBaseView().showProgress();
            }
        }

        @Override
        public void onNext(List<DealerInfo> dealerInfoList) {
            showDealerInfo(dealerInfoList);
        }

        /**
         * 显示经销商列表
         * @param dealerInfoList
         */
        public void showDealerInfo(List<DealerInfo> dealerInfoList) {
            // Progress is hidden before the list is handed over, and the list, empty or not, is
            // passed unchanged to showDealers.
            getBaseView().hideProgress();
            getBaseView().showDealers(dealerInfoList);
        }

    }

}
