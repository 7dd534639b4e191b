/*
 * Loads the car product list for the chosen price settings and feeds it to the BuyCarView.
 * loadProList swaps in a fresh ProgressSubscriber, cancelling an active one, and hands it to
 * BuyCarListApi. ProListSubscriber shows the list, a loading state when the server reports no
 * data, or the error view.
 */
package com.talderix.yxquoteprice.buycar.presenter;

import com.talderix.yxquoteprice.buycar.contract.BuyCarContract;
import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.buycar.model.PriceSettings;
import com.talderix.yxquoteprice.buycar.request.BuyCarListApi;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.config.ResultCode;

public class ProListPresenter extends BasePresenter<BuyCarContract.BuyCarView> implements
        BuyCarContract.BuyCarPresenter {

    private ProgressSubscriber subscriber;

    public void loadProList(PriceSettings priceSettings){

        // There is a new subscriber on every call. Only a still-subscribed one is cancelled first,
        // since an unsubscribed RxJava subscriber cannot be reused.
        if (subscriber == null){
            subscriber = new ProgressSubscriber<CarListResponse>(
                    new ProListSubscriber(), getBaseView().getContext());

        }else if(subscriber.isUnsubscribed()){

            subscriber = new ProgressSubscriber<CarListResponse>(
                    new ProListSubscriber(), getBaseView().getContext());

        }else{

            subscriber.cancel();

            subscriber = new ProgressSubscriber<CarListResponse>(
                    new ProListSubscriber(), getBaseView().getContext());

        }

        BuyCarListApi.getInstance().loadBuyCarList(subscriber, priceSettings);
    }

    @Override
    public void cancel() {
        if (subscriber != null){
            subscriber.cancel();
        }
    }

    private class ProListSubscriber implements SubscriberOnNextListener<CarListResponse>{

        @Override
        public void onNext(CarListResponse t) {
            handleResult(t);
        }

        public void handleResult(CarListResponse result){

            // A null view turns the result into a no-op instead of a crash.
            if (getBaseView() != null){
                getBaseView().hideErrorView();
                getBaseView().showCarList(result);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // NO_DATA is treated as an empty list rather than a failure, so the loading state is
            // shown instead of the error view. Every other code shows the error view.
            if (errorCode.equals(ResultCode.NO_DATA.toString())){
                getBaseView().showLoading();
            }else{
                getBaseView().showErrorView();
            }
        }

    }

}
