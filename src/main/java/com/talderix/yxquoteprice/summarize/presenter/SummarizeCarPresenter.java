/*
 * Loads a series' summary and its car list with one ProgressSubscriber and sends each result to a
 * SummarizeCarListView. loadSummarize replaces the stored subscriber, cancelling it first if still
 * subscribed, then puts the info and list Observables in a list and passes them with that
 * subscriber to TokenRefresher.subscribeAll. SummarizeCarListener receives both kinds of result as
 * Object and dispatches them by runtime type. A NO_DATA error leads to showProgress, and any other
 * error leads to showErrorView.
 */
package com.talderix.yxquoteprice.summarize.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.summarize.model.SummarizeCarInfoMethods;
import com.talderix.yxquoteprice.summarize.model.SummarizeCarListMethods;
import com.talderix.yxquoteprice.summarize.contract.SummarizeCarListContract;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarInfo;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;
import com.talderix.yxquoteprice.util.TokenRefresher;

import java.util.ArrayList;

import rx.Observable;

public class SummarizeCarPresenter extends BasePresenter<SummarizeCarListContract.SummarizeCarListView> implements SummarizeCarListContract.SummarizeCarListPresenter {
    /**
     * One subscriber is shared by both requests, so cancel() stops whichever of them are still
     * running.
     */
    private ProgressSubscriber subscriber;

    private void resetSubscriber(){
        // The element type is Object because the same subscriber receives both a SummarizeCarInfo
        // and a SummarizeCarList.
        subscriber = new ProgressSubscriber<Object>(new SummarizeCarListener(), getBaseView().getContext());
    }


    public void loadSummarize(int serialId,boolean onlyOnSale) {
        // A new subscriber is made each time, and a still-active one is cancelled first so an
        // earlier load of another series cannot reach the view.
        if (subscriber == null) {
            resetSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {//被取消订阅
                resetSubscriber();
            } else {
                subscriber.cancel();
                resetSubscriber();
            }
        }

        //构造Api列表进行遍历订阅
        ArrayList<Observable> paramList = new ArrayList<>();
        // Both Observables are only built here. The requests are started by subscribeAll, and the
        // order of this list is the order they are handed to it.
        paramList.add(SummarizeCarInfoMethods.getInstance().getSummarizeCarInfo(serialId));
        paramList.add(SummarizeCarListMethods.getInstance().getSummarizeCarList(serialId,onlyOnSale));

        // A single subscriber means the listener's onNext may be called once per request, with a
        // different object type each time.
        TokenRefresher.subscribeAll(paramList,subscriber);

    }

    @Override
    public void cancel() {
        // Does nothing before the first load.
        if (subscriber != null) subscriber.cancel();
    }

    private class SummarizeCarListener implements SubscriberOnNextListener<Object> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String resultCode, String errorMessage) {
            // resultCode must be non-null, because equals is called on it and compared with the
            // string form of ResultCode.NO_DATA.
            if (resultCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showProgress();
            } else {
                getBaseView().showErrorView();
            }
        }

        @Override
        public void onNext(Object object) {
            // hideProgress runs on every item, so it is called again when the second result
            // arrives.
            getBaseView().hideProgress();
            // Dispatch is by runtime type: a SummarizeCarInfo goes to showCarInfo and a
            // SummarizeCarList to showCarList. Any other object, or null, is silently ignored
            // after progress is hidden.
            if (object instanceof SummarizeCarInfo) {
                getBaseView().showCarInfo((SummarizeCarInfo) object);
            } else if (object instanceof SummarizeCarList) {
                getBaseView().showCarList((SummarizeCarList) object);
            }
        }
    }

}
