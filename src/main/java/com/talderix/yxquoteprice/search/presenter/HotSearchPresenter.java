/*
 * Loads the hot-search car series list for the view returned by getBaseView(). loadHotSearch
 * replaces the subscriber on each call, cancelling one that is still running, and hands it to
 * HotSearchMethods with the given type. The inner listener then shows the list, or on error shows
 * either the no-hot-search state or a refresh.
 */
package com.talderix.yxquoteprice.search.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.search.api.HotSearchMethods;
import com.talderix.yxquoteprice.search.bean.CarSerial;
import com.talderix.yxquoteprice.search.contract.HotSearchContract;

import java.util.List;

public class HotSearchPresenter extends BasePresenter<HotSearchContract.HotSearchViewListener> implements HotSearchContract.HotSearchPresenterListener {

    private HttpSubscriber subscriber;

    public HotSearchPresenter() {
        super();
    }

    @Override
    public void loadHotSearch(int type) {
        // Every call ends with a new subscriber and listener, and a running request is cancelled
        // before it is replaced. getBaseView() must be non-null here because its context is read.
        if (subscriber == null) {
            subscriber = new HttpSubscriber<>(new HotSearchListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new HttpSubscriber<>(new HotSearchListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new HttpSubscriber<>(new HotSearchListener(), getBaseView().getContext());
            }
        }

        HotSearchMethods.getInstance().requestHotSearch(subscriber, type);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class HotSearchListener implements SubscriberOnNextListener {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String message) {
            // NO_DATA shows the empty hot-search state; any other code calls refreshHotSearch on
            // the view.
            if (code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showNoHotSearch();
            } else {
                getBaseView().refreshHotSearch();
            }
        }

        @Override
        public void onNext(Object object) {
            handleResult((List<CarSerial>) object);

        }

        /**
         * Only when a view is attached: calls hideHotSearch before showHotSearchList, and passes
         * the list through even if it is null.
         */
        public void handleResult(List<CarSerial> carSerialList) {
            if (getBaseView() != null) {
                getBaseView().hideHotSearch();
                getBaseView().showHotSearchList(carSerialList);
            }
        }
    }


}
