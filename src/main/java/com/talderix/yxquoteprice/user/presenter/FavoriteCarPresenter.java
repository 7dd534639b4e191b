/*
 * Loads the user's favourite cars for a given choice type and feeds them to the view.
 * loadFavoriteCars sends the request through a ProgressSubscriber. FavoriteCarListener casts the
 * result to a list of FavoriteCarInfo, hides the error view and shows the list. On error, a
 * NO_DATA code triggers refreshProfile and any other code shows the error view.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.FavoriteCarHttp;
import com.talderix.yxquoteprice.user.contract.FavoriteCarContract;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;

import java.util.List;

import retrofit2.http.Field;

/**
 * 收藏车型Presenter
 */
public class FavoriteCarPresenter extends BasePresenter<FavoriteCarContract.FavoriteCarView> implements FavoriteCarContract.FavoriteCarPresenter {

    private ProgressSubscriber subscriber;

    /**
     * 加载收藏车型
     */
    public void loadFavoriteCars(@Field("choosetype") int chiceType) {
        // A still-active earlier load is cancelled before its subscriber is replaced, so cancel()
        // acts only on the newest load.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<>(new FavoriteCarListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<>(new FavoriteCarListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<>(new FavoriteCarListener(), getBaseView().getContext());
            }
        }
        FavoriteCarHttp.getInstance().getFavoriteCars(subscriber, chiceType);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class FavoriteCarListener implements SubscriberOnNextListener {
        @Override
        public void onNext(Object o) {
            // The result is cast without a check; showFavoriteCars and the view expect
            // FavoriteCarInfo elements.
            showFavoriteCars((List<FavoriteCarInfo>) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            // The first argument holds the code compared with ResultCode.NO_DATA; only that code
            // leads to a refresh instead of the error view.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().refreshProfile();
            } else {
                getBaseView().showErrorView();
            }

        }

        private void showFavoriteCars(List<FavoriteCarInfo> infoList) {
            getBaseView().hideErrorView();
            getBaseView().showFavoriteCars(infoList);
        }
    }
}
