/*
 * Presenter for the color screen: loadColors starts a colors request through ColorApi with a
 * ProgressSubscriber bound to the view's context, and the inner ColorSubscriber parses the reply
 * and hands it to the view. Only one subscriber is held at a time, and cancel stops it.
 */
package com.talderix.yxquoteprice.carimage.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.carimage.api.ColorApi;
import com.talderix.yxquoteprice.carimage.contract.ColorContract;
import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class ColorPresenter extends BasePresenter<ColorContract.ColorView> implements ColorContract
        .ColorPresenterListener {

    private ProgressSubscriber subscriber;

    /**
     * Requires an attached view, since getBaseView().getContext() is read on every path. Each call
     * builds a fresh subscriber, cancelling a still-active one first so only the newest reply
     * reaches the view.
     */
    public void loadColors(@Field("csid") int csId) {
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<>(new ColorSubscriber(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<>(new ColorSubscriber(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<>(new ColorSubscriber(), getBaseView().getContext());
            }
        }

        ColorApi.getInstance().fetchColors(subscriber, csId);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class ColorSubscriber implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            if (code.equals(ResultCode.NO_DATA.toString())) {
            }
        }

        @Override
        public void onNext(Object t) {
            // The reply is expected as a String and is cast before parsing.
            handleColors((String) t);
        }

        public void handleColors(String result) {
            // The view may have detached while the request ran; in that case nothing is shown.
            if (getBaseView() != null) {
                getBaseView().hideErrorView();
                getBaseView().showColors(YearColors.parseList(result));
            }
        }
    }
}
