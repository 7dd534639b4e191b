/*
 * Loads the brand list matching a filter condition and publishes it through the shared
 * CarSelectionStore rather than to the view directly. loadSeries replaces any earlier progress
 * subscriber and passes a new one to FilterCarMethods. SeriesListener stores a BrandList result in
 * the store, which rebuilds its flat brand list, and then makes the view's loading-state calls.
 * cancel stops both subscriber fields when set.
 */
package com.talderix.yxquoteprice.choosecar.presenter;

import com.talderix.yxquoteprice.choosecar.contract.QuoteContract;
import com.talderix.yxquoteprice.choosecar.model.BrandList;
import com.talderix.yxquoteprice.choosecar.net.FilterCarMethods;
import com.talderix.yxquoteprice.choosecar.store.CarSelectionStore;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarSeriesPresenter extends BasePresenter<QuoteContract.View2> implements QuoteContract.Presenter {

    private ProgressSubscriber progressSubscriber;

    private HttpSubscriber httpSubscriber;

    private void createProgressSubscriber() {
        progressSubscriber = new ProgressSubscriber(new SeriesListener(), getBaseView().getContext(), true);
    }

    /**
     * 加载车型
     */
    public void loadSeries(String condition, boolean isForce) {
        if (progressSubscriber == null) {
            createProgressSubscriber();
        } else {
            if (progressSubscriber.isUnsubscribed()) {
                createProgressSubscriber();
            } else {
                progressSubscriber.cancel();
                createProgressSubscriber();
            }
        }
        FilterCarMethods.getInstance().loadSelectCar(progressSubscriber, condition, isForce);
    }

    @Override
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.cancel();
        }
        if (httpSubscriber != null) {
            httpSubscriber.cancel();
        }
    }

    private class SeriesListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // A result that is not a BrandList, null included, is dropped with no view call at
            // all.
            if (o != null && o instanceof BrandList) {
                BrandList brandList = (BrandList) o;
                // The store is updated first, so the flattened brand list is already rebuilt by
                // the time the view is notified.
                CarSelectionStore.getInstance().setSelection(brandList);
                getBaseView().showLoadingState();
                getBaseView().hideLoadingState();
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            // Any failure, whatever its code, ends in the view's error state.
            getBaseView().showErrorView();
        }
    }

}
