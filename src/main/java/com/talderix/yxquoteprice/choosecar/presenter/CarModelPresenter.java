/*
 * Loads the car list for an int id and hands it to the view. loadModels builds a new
 * ProgressSubscriber bound to a ModelListener and passes it to CarSummaryMethods. The listener
 * forwards a non-null CarSelector to the view and turns any error into the view's error state.
 * Only the latest subscriber is kept, and cancel stops that one.
 */
package com.talderix.yxquoteprice.choosecar.presenter;

import com.talderix.yxquoteprice.choosecar.contract.CarSelectContract;
import com.talderix.yxquoteprice.choosecar.model.CarSelector;
import com.talderix.yxquoteprice.choosecar.net.CarSummaryMethods;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarModelPresenter extends BasePresenter<CarSelectContract.View2> implements CarSelectContract.Presenter {

    private ProgressSubscriber subscriber;

    private void createSubscriber() {
        // Unlike the other presenters in this package, this subscriber is built with the
        // two-argument constructor.
        subscriber = new ProgressSubscriber(new ModelListener(), getBaseView().getContext());
    }

    /**
     * Every call creates a new subscriber; a previous one still subscribed is cancelled before the
     * field is overwritten.
     */
    public void loadModels(int id, boolean isForce) {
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
        CarSummaryMethods.getInstance().loadCarList(subscriber, id, isForce);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class ModelListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // The result is cast to CarSelector unchecked; a null one reaches showModels and is
            // ignored.
            showModels((CarSelector) o);
        }

        public void showModels(CarSelector selector) {
            if (selector != null) {
                getBaseView().showCarSelector(selector);
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String code, String msg) {
            // Code and message are not used; any failure shows the same error view.
            getBaseView().showErrorView();
        }

    }
}
