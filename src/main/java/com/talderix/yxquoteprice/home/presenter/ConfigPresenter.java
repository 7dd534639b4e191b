/*
 * Requests the configuration through ConfigMethods and routes the outcome to the view: a parsed
 * ConfigInfo goes to showConfig, and any failure goes to showErrorView. The presenter keeps one
 * HttpSubscriber at a time in its field. Each loadConfig call replaces that subscriber, and
 * cancel() stops whichever one is current. A view must be attached before loadConfig runs, because
 * building the subscriber reads getBaseView().getContext().
 */
package com.talderix.yxquoteprice.home.presenter;

import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.api.ConfigMethods;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class ConfigPresenter extends BasePresenter<ConfigContract.ConfigViewListener> implements
        ConfigContract.ConfigPresenterListener {

    private HttpSubscriber subscriber;

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * All three branches leave a newly built subscriber in the field. A request that is still in
     * flight is cancelled first, so the field and cancel() always track only the latest request.
     */
    public void loadConfig() {
        if (subscriber == null) {
            subscribeConfig();
        } else if (subscriber.isUnsubscribed()) {
            subscribeConfig();
        } else {
            subscriber.cancel();//todo 如果多个同时发就cancel了前面的
            subscribeConfig();
        }
        ConfigMethods.getInstance().getConfig(subscriber);
    }

    private void subscribeConfig() {
        subscriber = new HttpSubscriber(new ConfigSubscriber(), getBaseView().getContext(), true);
    }

    private class ConfigSubscriber implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // This cast assumes getConfig emits a ConfigInfo. Any other type throws
            // ClassCastException here.
            ConfigInfo info = (ConfigInfo) o;
            showConfig(info);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String s, String e) {
            getBaseView().showErrorView();
        }

        public void showConfig(ConfigInfo configInfo) {
            // A null result is dropped quietly: the view gets neither showConfig nor
            // showErrorView.
            if (configInfo != null) {
                getBaseView().showConfig(configInfo);
            }
        }
    }
}
