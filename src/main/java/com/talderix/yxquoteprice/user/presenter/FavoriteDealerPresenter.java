/*
 * Loads favourite dealers for a choice type and drives the view's list, empty and refresh states.
 * loadFavoriteDealers sends the request through a ProgressSubscriber. On success,
 * FavoriteDealerListener hides the error view and shows the FavoriteDealerInfo list. It shows the
 * empty state when the error code is NO_DATA and calls refreshFavoriteDealers for any other error.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.FavoriteDealerHttp;
import com.talderix.yxquoteprice.user.contract.FavoriteDealerContract;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;

import java.util.List;

import retrofit2.http.Field;

/**
 * 收藏经销商Presenter
 */
public class FavoriteDealerPresenter extends BasePresenter<FavoriteDealerContract.FavoriteDealerView> implements FavoriteDealerContract.FavoriteDealerPresenter {

    private ProgressSubscriber subscriber;

    /**
     * 获取收藏经销商
     */
    public void loadFavoriteDealers(@Field("choosetype") int choiceType) {
        // A still-active earlier load is cancelled before its subscriber is replaced, keeping only
        // the newest request in the field.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<>(new FavoriteDealerListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<>(new FavoriteDealerListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<>(new FavoriteDealerListener(), getBaseView().getContext());
            }
        }
        FavoriteDealerHttp.getInstance().getFavoriteDealers(subscriber, choiceType);
    }


    private class FavoriteDealerListener implements SubscriberOnNextListener {
        @Override
        public void onNext(Object o) {
            showFavoriteDealers((List<FavoriteDealerInfo>) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            // NO_DATA is treated as an empty list, not a failure. The first argument holds the
            // code compared here.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showEmpty();
            } else {
                getBaseView().refreshFavoriteDealers();
            }
        }

        /**
         * The error view is hidden first so that a previous failure's view does not stay over the
         * list.
         */
        private void showFavoriteDealers(List<FavoriteDealerInfo> infoList) {
            getBaseView().hideErrorView();
            getBaseView().showFavoriteDealers(infoList);
        }
    }


    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
