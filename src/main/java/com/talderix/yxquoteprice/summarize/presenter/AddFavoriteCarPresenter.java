/*
 * Sends a favorite request for either a car or a series and reports the outcome to a
 * SummarizeLoadingView. addFavorite keeps at most one HttpSubscriber in the field. It first
 * cancels a previous subscriber that is still subscribed, builds a new one tied to an
 * AddFavoriteListener and the view's context, and then subscribes it through the car or series
 * wrapper. The listener shows a toast on any error. On a result it hides the error view and passes
 * a non-null Boolean to showRefreshing.
 */
package com.talderix.yxquoteprice.summarize.presenter;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.summarize.model.AddFavoriteCarMethods;
import com.talderix.yxquoteprice.summarize.model.AddFavoriteSeriesMethods;
import com.talderix.yxquoteprice.summarize.contract.SummarizeLoadingContract;
import com.talderix.yxquoteprice.util.ToastUtils;

/**
 * content：车型/车系收藏presenter类
 */
public class AddFavoriteCarPresenter extends BasePresenter<SummarizeLoadingContract.SummarizeLoadingView> implements SummarizeLoadingContract.SummarizeLoadingPresenter {
    /**
     * Holds only the latest request's subscriber, and both cancel() and the next addFavorite act
     * on it.
     */
    private HttpSubscriber subscriber;

    /**
     * Reads getBaseView().getContext(), so a view must be available whenever a request is started.
     */
    private void resetSubscriber(){
        subscriber = new HttpSubscriber<Boolean>(new AddFavoriteListener(),getBaseView().getContext());
    }

    /**
     * 商品收藏
     * @param id 车型或车系id
     * @param isCar 是车型还是车系
     */
    public void addFavorite(int id,boolean isCar) {
        // Every branch ends with a new subscriber. An RxJava subscriber that is already
        // unsubscribed receives nothing, and a still-active one is cancelled first so the old
        // request's listener is not left running beside the new one.
        if (subscriber == null) {
            resetSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {//已被取消订阅
                resetSubscriber();
            } else {
                subscriber.cancel();
                resetSubscriber();
            }
        }
        // With isCar true the id is sent as carid to the car endpoint. With false it goes out as
        // csid through the series wrapper.
        if(isCar){
            AddFavoriteCarMethods.getInstance().subscribeAddFavoriteCar(subscriber,id);
        }else{
            AddFavoriteSeriesMethods.getInstance().subscribeAddFavoriteSeries(subscriber,id);
        }

    }

    /**
     * Does nothing when no request has been made yet, and otherwise cancels only the most recent
     * request.
     */
    @Override
    public void cancel() {
        if (subscriber != null) subscriber.cancel();
    }

    private class AddFavoriteListener implements SubscriberOnNextListener<Boolean> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String resultCode, String errorMessage) {
            // Every error shows the same string resource, param_page_has_favorite_text, whatever
            // the resultCode is, and errorMessage is not displayed.
            ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.param_page_has_favorite_text));
        }

        @Override
        public void onNext(Boolean aBoolean) {
            handleAddResult(aBoolean);
        }

        /**
         * 处理收藏结果
         * @param result
         */
        public void handleAddResult(Boolean result){
            getBaseView().hideErrorView();
            // The error view is hidden even when the result is null, but showRefreshing runs only
            // for a non-null Boolean.
            if (result!=null) {
                getBaseView().showRefreshing(result);
            }
        }

    }
}
