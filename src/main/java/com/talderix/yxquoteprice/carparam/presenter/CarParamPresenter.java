/*
 * Presenter for the parameter screen. loadParameters sends the parameter request through a
 * ProgressSubscriber that wraps ParamsSubscriber. Those callbacks parse the String payload into
 * maps and push them to the view, or switch the view to its empty or error state. One request
 * subscriber is held at a time and replaced on each load.
 */
package com.talderix.yxquoteprice.carparam.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.carparam.contract.CarParamContract.CarParamPresenterContract;
import com.talderix.yxquoteprice.carparam.contract.CarParamContract.CarParamViewContract;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.carparam.api.CarParamRequest;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import java.util.List;
import java.util.Map;

public class CarParamPresenter extends BasePresenter<CarParamViewContract>
        implements CarParamPresenterContract {

    /**
     * The subscriber of the latest request; replaced by loadParameters and cancelled by cancel().
     */
    private ProgressSubscriber subscriber;

    public void loadParameters(int cityId, int csId) {
        // Each load builds a fresh subscriber because an Rx Subscriber is not reused once
        // unsubscribed. A still-active one is cancelled first, so only the newest request stays
        // subscribed.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber(new ParamsSubscriber(), getBaseView().getContext());
        } else if (subscriber.isUnsubscribed()){
            subscriber = new ProgressSubscriber(new ParamsSubscriber(), getBaseView().getContext());
        } else{
            subscriber.cancel();
            subscriber = new ProgressSubscriber(new ParamsSubscriber(), getBaseView().getContext());
        }

        CarParamRequest.getInstance().fetchParameters(subscriber, cityId, csId);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }


    private class ParamsSubscriber implements SubscriberOnNextListener {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String msg) {
            // An error code equal to ResultCode.NO_DATA's string shows the empty view; every other
            // code shows the error view.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showEmptyView();
            } else {
                getBaseView().showErrorView();
            }
        }

        public void handleResponse(String json) {
            // The view can be detached by the time the response arrives, so nothing is touched
            // while getBaseView returns null.
            if (getBaseView() != null) {

                //hide error view
                getBaseView().hideErrorView();

                //show params
                List<Map<String, Object>> params = CarParamParser.parseParams(json);
                // params is null when the payload is empty, and the view receives it unchanged.
                getBaseView().showParams(params);
            }
        }

        @Override
        public void onNext(Object t) {
            // CarParamRequest maps results through HttpResultFunc<String>, so values from that
            // request arrive as Strings.
            handleResponse((String)t);
        }
    }
}
