/*
 * Starts an add-favorite request for the attached view and routes the outcome back to it. Each
 * addFavorite call replaces the held ProgressSubscriber with a fresh one that wraps a new
 * AddFavoriteListener, so the presenter tracks one request at a time. The listener then passes the
 * server's Boolean to the view, or shows a formatted error message.
 */
package com.talderix.yxquoteprice.dealerdetail.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.dealerdetail.api.AddFavoriteApi;
import com.talderix.yxquoteprice.dealerdetail.contract.AddFavoriteContract;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.StringUtils;

import retrofit2.http.Field;

/**
 * 添加收藏
 */
public class AddFavoritePresenter extends BasePresenter<AddFavoriteContract.AddFavoriteViewContract> implements AddFavoriteContract.AddFavoritePresenterContract {
    private ProgressSubscriber subscriber;

    public void addFavorite(@Field("carid") int carId,
                            @Field("vendorid") int vendorId,
                            @Field("bizmode") String bizMode,
                            @Field("vendorname") String vendorName,
                            @Field("carname") String carName,
                            @Field("carprice") String carPrice,
                            @Field("vendoraddress") String vendorAddress) {
        if (subscriber == null) {
            subscriber = new ProgressSubscriber(new AddFavoriteListener(), getBaseView().getContext());
        } else if (subscriber.isUnsubscribed()) {
            subscriber = new ProgressSubscriber(new AddFavoriteListener(), getBaseView().getContext());
        } else {
            // An earlier request that is still subscribed is cancelled before it is replaced, so
            // only the newest request stays tied to this presenter.
            subscriber.cancel();
            subscriber = new ProgressSubscriber(new AddFavoriteListener(), getBaseView().getContext());
        }
        AddFavoriteApi.getInstance().addFavorite(subscriber, carId, vendorId, bizMode, vendorName, carName, carPrice, vendorAddress);
    }

    private class AddFavoriteListener implements SubscriberOnNextListener {

        public void onSuccess(Boolean model) {
            getBaseView().hideErrorView();
            getBaseView().setFavorite2(model);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String code, String message) {
            // A NO_DATA result code is ignored silently; every other code shows the server message
            // after it passes through StringUtils.formatMessage.
            if (!code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showMessage(StringUtils.formatMessage(message));
            }
        }

        @Override
        public void onNext(Object o) {
            // The mapped Observable emits Boolean, so the cast holds; a null value would fail when
            // it is unboxed for setFavorite2.
            onSuccess((Boolean) o);
        }
    }

    @Override
    public void cancel() {
        // The null check lets cancel be called before any request has been made.
        if (subscriber != null)
            subscriber.cancel();
    }
}
