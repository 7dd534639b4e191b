/*
 * Submits a car purchase order and reports the outcome to the OrderSubmitView. submitOrder
 * replaces its ProgressSubscriber on every call, cancelling a still-active one first, and passes
 * it with the order fields to OrderApi. OrderSubmitSubscriber then shows the returned OrderResult
 * or an error message.
 */
package com.talderix.yxquoteprice.buycar.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.buycar.contract.OrderSubmitContract;
import com.talderix.yxquoteprice.buycar.model.OrderResult;
import com.talderix.yxquoteprice.buycar.request.OrderApi;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.StringUtils;

import retrofit2.http.Field;

public class OrderSubmitPresenter extends BasePresenter<OrderSubmitContract.OrderSubmitView>
        implements OrderSubmitContract.OrderSubmitPresenter {

    private ProgressSubscriber subscriber;

    public void submitOrder(@Field("CarId") int CarId,
                            @Field("CarPrice") String CarPrice,
                            @Field("Mobile") String Mobile,
                            @Field("Orders") String Orders,
                            @Field("UserName") String UserName,
                            @Field("Source") String Source,
                            @Field("Channel") String Channel,
                            @Field("From") String From){

        // Every path creates a new subscriber, because an RxJava subscriber cannot be resubscribed
        // after it is unsubscribed.
        if (subscriber == null){
            subscriber = new ProgressSubscriber<OrderResult>(
                    new OrderSubmitSubscriber(), getBaseView().getContext());

        }else if(subscriber.isUnsubscribed()){

            subscriber = new ProgressSubscriber<OrderResult>(
                    new OrderSubmitSubscriber(), getBaseView().getContext());

        }else{

            subscriber.cancel();

            subscriber = new ProgressSubscriber<OrderResult>(
                    new OrderSubmitSubscriber(), getBaseView().getContext());

        }
        OrderApi.getInstance().loadSubmitOrder(subscriber, CarId, CarPrice, Mobile,
                Orders, UserName, Source, Channel, From);
    }

    @Override
    public void cancel() {
        if (subscriber != null){
            subscriber.cancel();
        }
    }

    private class OrderSubmitSubscriber implements SubscriberOnNextListener<OrderResult>{

        @Override
        public void onNext(OrderResult t) {
            handleResult(t);
        }

        public void handleResult(OrderResult result){
            // Any earlier error view is hidden before the order is shown.
            getBaseView().hideErrorView();
            getBaseView().showOrder(result);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // A NO_DATA code is swallowed silently. Any other code shows the server message after
            // StringUtils.formatErrorMessage, and the error view is not touched here.
            if (!errorCode.equals(ResultCode.NO_DATA.toString())){
                getBaseView().showMessage(StringUtils.formatErrorMessage(errorMessage));
            }
        }

    }
}
