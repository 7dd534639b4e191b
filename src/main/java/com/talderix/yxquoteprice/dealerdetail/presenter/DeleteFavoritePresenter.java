/*
 * Starts a remove-favorite request for the attached view and feeds the result back to it. Every
 * deleteFavorite call swaps in a fresh ProgressSubscriber around a new DeleteFavoriteListener,
 * cancelling the previous one only while it is still subscribed. The listener passes the server's
 * Boolean to setFavorite, or a formatted message to showMessage.
 */
package com.talderix.yxquoteprice.dealerdetail.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.dealerdetail.api.DeleteFavoriteApi;
import com.talderix.yxquoteprice.dealerdetail.contract.DeleteFavoriteContract;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.StringUtils;

import retrofit2.http.Field;

/**
 * 删除收藏
 */
public class DeleteFavoritePresenter extends BasePresenter<DeleteFavoriteContract.DeleteFavoriteViewContract> implements DeleteFavoriteContract.DeleteFavoritePresenterContract {
    private ProgressSubscriber subscriber;

    public void deleteFavorite(@Field("carid") String carId,
                               @Field("vendorid") String vendorId,
                               @Field("isdelall") boolean isDelAll) {
        // All three branches end with a new subscriber; they differ only in whether the old one
        // has to be cancelled first.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber(new DeleteFavoriteListener(), getBaseView().getContext());
        } else if (subscriber.isUnsubscribed()) {
            subscriber = new ProgressSubscriber(new DeleteFavoriteListener(), getBaseView().getContext());
        } else {
            subscriber.cancel();
            subscriber = new ProgressSubscriber(new DeleteFavoriteListener(), getBaseView().getContext());
        }
        DeleteFavoriteApi.getInstance().deleteFavorite(subscriber, carId, vendorId, isDelAll);
    }

    private class DeleteFavoriteListener implements SubscriberOnNextListener {

        public void onSuccess(Boolean model) {
            getBaseView().hideErrorView();
            getBaseView().setFavorite(model);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String code, String message) {
            // NO_DATA failures produce no message; other codes are formatted before they are
            // displayed.
            if (!code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showMessage(StringUtils.formatMessage(message));
            }
        }

        @Override
        public void onNext(Object o) {
            // Values arrive as Boolean from HttpResultFunc<Boolean>; both the cast and the
            // unboxing in setFavorite need a non-null Boolean.
            onSuccess((Boolean) o);
        }
    }

    @Override
    public void cancel() {
        if (subscriber != null)
            subscriber.cancel();
    }
}
