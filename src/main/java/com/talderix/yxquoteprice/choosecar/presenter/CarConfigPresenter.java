/*
 * Loads the series of one brand for the view. loadConfig swaps in a fresh ProgressSubscriber bound
 * to a ConfigListener and passes it, with the brand id, name and force flag, to
 * SerialByBrandMethods. The listener's callbacks then push the BrandSerials result or an error
 * state to the view. The single subscriber field means only the latest request is tracked, and
 * cancel acts on that one.
 */
package com.talderix.yxquoteprice.choosecar.presenter;

import com.talderix.yxquoteprice.choosecar.contract.BrandSerialContract;
import com.talderix.yxquoteprice.choosecar.model.BrandSerials;
import com.talderix.yxquoteprice.choosecar.net.SerialByBrandMethods;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

/**
 * 按品牌加载车系
 */
public class CarConfigPresenter extends BasePresenter<BrandSerialContract.View2> implements BrandSerialContract.Presenter {

    private ProgressSubscriber subscriber;

    private void createSubscriber() {
        subscriber = new ProgressSubscriber(new ConfigListener(), getBaseView().getContext(), true);
    }

    /**
     * A new subscriber is always created; an old one that is still subscribed is cancelled first,
     * while one already unsubscribed is just replaced.
     */
    public void loadConfig(String brandId, String brandName, boolean isForce) {
        if (subscriber == null) {
            createSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {
                createSubscriber();
            } else {
                subscriber.cancel();
                createSubscriber();
            }
        }
        SerialByBrandMethods.getInstance().loadSerialsByBrand(subscriber, brandId, brandName, isForce);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class ConfigListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // The cast assumes the request yields BrandSerials; a null result passes the cast and
            // showConfig then skips it.
            showConfig((BrandSerials) o);
        }

        public void showConfig(BrandSerials serials) {
            if (serials != null) {
                getBaseView().showBrandSerials(serials);
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String code, String msg) {
            // The error code and message are dropped, so the view only gets a generic error state.
            getBaseView().showErrorView();
        }
    }
}
