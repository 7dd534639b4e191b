/*
 * Loads one car's detail by id and pushes it into the bound CarDetailView. loadCarPrice builds a
 * fresh ProgressSubscriber around a CarPriceSubscriber, cancelling any request still in flight,
 * and hands it to CarDetailApi. The inner listener then shows the detail or the error view. cancel
 * lets the view stop the current request.
 */
package com.talderix.yxquoteprice.buycar.presenter;

import com.talderix.yxquoteprice.buycar.contract.CarDetailContract;
import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.buycar.request.CarDetailApi;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarPricePresenter extends BasePresenter<CarDetailContract.CarDetailView> implements
        CarDetailContract.CarDetailPresenter {

    private ProgressSubscriber subscriber;

    public void loadCarPrice(long carId){

        // All three branches end with a new subscriber, because an RxJava subscriber cannot be
        // reused once it is unsubscribed. Only a still-active one is cancelled first.
        if (subscriber == null){

            subscriber = new ProgressSubscriber<CarDetail>(
                    new CarPriceSubscriber(), getBaseView().getContext());

        }else if(subscriber.isUnsubscribed()){

            subscriber = new ProgressSubscriber<CarDetail>(
                    new CarPriceSubscriber(), getBaseView().getContext());

        }else{

            subscriber.cancel();

            subscriber = new ProgressSubscriber<CarDetail>(
                    new CarPriceSubscriber(), getBaseView().getContext());

        }
        CarDetailApi.getInstance().loadCarDetail(subscriber, carId);
    }

    @Override
    public void cancel() {
        if (subscriber != null){
            subscriber.cancel();
        }
    }

    private class CarPriceSubscriber implements SubscriberOnNextListener<CarDetail>{

        @Override
        public void onNext(CarDetail t) {
            handleResult(t);
        }

        /**
         * The error view is hidden before the detail is shown, so an earlier failure does not stay
         * on screen.
         */
        public void handleResult(CarDetail result){
            getBaseView().hideErrorView();
            getBaseView().showCarDetail(result);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            getBaseView().showErrorView();
        }

    }
}
