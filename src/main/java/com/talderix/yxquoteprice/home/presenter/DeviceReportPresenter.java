/*
 * Sends device details through BaojiaMethods.requestBaojiaInit: an identifier, version, model,
 * network status and the redundancy1 value. Whatever the server emits is forwarded to the view's
 * showResult. Like the other presenters here, it keeps a single HttpSubscriber, builds a new one
 * for every report, and cancels a live earlier one before sending. Errors reach an empty onError,
 * so the view is not told when the report fails.
 */
package com.talderix.yxquoteprice.home.presenter;

import com.talderix.yxquoteprice.home.contract.ResultContract;
import com.talderix.yxquoteprice.home.api.BaojiaMethods;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class DeviceReportPresenter extends BasePresenter<ResultContract.ResultViewListener> implements
        ResultContract.ResultPresenterListener {

    private HttpSubscriber subscriber;

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * The five values go to requestBaojiaInit by position, so the order of these parameters must
     * match that method's parameter order.
     */
    public void report(@Field("redundancy1") String redundancy1, @Field("device_identifier") String deviceIdentifier,
                       @Field("device_version") String deviceVersion, @Field("device_model") String deviceModel, @Field("network_status") String networkStatus) {
        if (subscriber == null) {
            subscribeReport();
        } else if (subscriber.isUnsubscribed()) {
            subscribeReport();
        } else {
            subscriber.cancel();//todo 如果多个同时发就cancel了前面的？？
            subscribeReport();
        }
        BaojiaMethods.getInstance().requestBaojiaInit(subscriber, redundancy1, deviceIdentifier, deviceVersion, deviceModel, networkStatus);
    }

    /**
     * The view must be attached before report is called, because the subscriber takes its context
     * from getBaseView().
     */
    private void subscribeReport() {
        subscriber = new HttpSubscriber(new ReportSubscriber(), getBaseView().getContext(), true);
    }

    private class ReportSubscriber implements SubscriberOnNextListener<Object> {


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String s, String e) {

        }

        @Override
        public void onNext(Object o) {
            // The emitted object goes to the view as it is, with no cast or null check. showResult
            // must therefore accept any type, including null.
            getBaseView().showResult(o);
        }
    }


}
