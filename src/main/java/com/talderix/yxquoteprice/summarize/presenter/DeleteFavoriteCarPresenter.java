/*
 * Removes a car or a series from favorites and reports the outcome to a SummarizeRefreshView.
 * deleteFavorite keeps at most one HttpSubscriber, cancelling a still-subscribed predecessor
 * before building a new one tied to a DeleteFavoriteListener and the view's context. It then
 * subscribes that subscriber through the car or series unfavorite wrapper. Any error shows a fixed
 * toast, and a result hides the error view and passes a non-null Boolean to showLoading.
 */
package com.talderix.yxquoteprice.summarize.presenter;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.summarize.model.DeleteFavoriteCarMethods;
import com.talderix.yxquoteprice.summarize.model.DeleteFavoriteSeriesMethods;
import com.talderix.yxquoteprice.summarize.contract.SummarizeRefreshContract;
import com.talderix.yxquoteprice.util.ToastUtils;

/**
 * content：删除车型或车系收藏
 */

public class DeleteFavoriteCarPresenter extends BasePresenter<SummarizeRefreshContract.SummarizeRefreshView> implements SummarizeRefreshContract.SummarizeRefreshPresenter {
    /**
     * Holds only the latest request's subscriber, and cancel() and the next deleteFavorite act on
     * it.
     */
    private HttpSubscriber subscriber;
    /**
     * Reads getBaseView().getContext(), so a view must be present when a removal starts.
     */
    private void resetSubscriber(){
        subscriber = new HttpSubscriber<Boolean>(new DeleteFavoriteListener(),getBaseView().getContext());
    }
    /**
     * @param carId 车型或车系id
     * @param isCar 该“车”是否为车型
     */
    public void deleteFavorite(int carId,boolean isCar) {
        // Every branch ends with a new subscriber. An unsubscribed RxJava subscriber would get no
        // events, and an active one is cancelled first so only the newest removal reports to the
        // view.
        if(subscriber == null){
            resetSubscriber();
        }else {
            if(subscriber.isUnsubscribed()){//已被取消订阅
                resetSubscriber();
            }else {
                subscriber.cancel();
                resetSubscriber();
            }
        }
        // The single id parameter is sent as carid when isCar is true, and as csid through the
        // series wrapper when it is false.
        if(isCar){
            DeleteFavoriteCarMethods.getInstance().subscribeDeleteFavoriteCar(subscriber,carId);
        }else{
            DeleteFavoriteSeriesMethods.getInstance().subscribeDeleteFavoriteSeries(subscriber,carId);
        }
    }

    @Override
    public void cancel() {
        // Does nothing if no removal has been started, and otherwise cancels only the latest one.
        if (subscriber != null) subscriber.cancel();
    }



    private class DeleteFavoriteListener implements SubscriberOnNextListener<Boolean>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String resultCode, String errorMessage) {
            // Each error, whatever its code, shows the string resource del_fav, and errorMessage
            // is not displayed.
            ToastUtils.show(YXQuotePriceApp.getAppContext(),YXQuotePriceApp.getAppContext().getString(R.string.del_fav));
        }

        @Override
        public void onNext(Boolean aBoolean) {
            handleDeleteResult(aBoolean);
        }

        /**
         * 处理删除结果
         * @param result
         */
        public void handleDeleteResult(Boolean result){
            getBaseView().hideErrorView();
            // The error view is hidden for every result, but showLoading runs only when the
            // Boolean is non-null.
            if (result!=null) {
                getBaseView().showLoading(result);
            }
        }

    }
}
