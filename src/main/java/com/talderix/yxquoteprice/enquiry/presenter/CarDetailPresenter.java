/*
 * Loads a car's details and sends the outcome back to the attached view. loadCarDetail replaces
 * the held ProgressSubscriber with a new one, built from the view's context and a
 * CarDetailListener, and passes it to CarDetailMethods. The listener hides the error view and
 * shows the CarInfo on success. Any error shows the error view. cancel acts on whichever
 * subscriber is held, and loadCarDetail needs getBaseView() to return a view.
 */
package com.talderix.yxquoteprice.enquiry.presenter;

import com.talderix.yxquoteprice.enquiry.model.CarDetailMethods;
import com.talderix.yxquoteprice.enquiry.contract.CarDetailContract;
import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class CarDetailPresenter extends BasePresenter<CarDetailContract.CarDetailViewListener>
    implements
        CarDetailContract.CarDetailPresenterListener {
    /**
     * The one request this presenter tracks; each load replaces it, and cancel acts on it.
     */
    private ProgressSubscriber subscriber;

    public CarDetailPresenter() {
        super();
    }

    private class CarDetailListener implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            getBaseView().showErrorView();
        }

        @Override
        public void onNext(Object t) {
            // The cast expects a CarInfo, matching the subscriber's type; any other payload throws
            // ClassCastException.
            handleCarInfo((CarInfo)t);
        }

        public void handleCarInfo(CarInfo carInfo) {
            // Hiding first means an earlier failure does not stay on screen over the new data.
            getBaseView().hideErrorView();
            getBaseView().showCarInfo(carInfo);
        }
    }

    public void loadCarDetail(@Field("CarId") long carid) {
        // Every branch ends with a new subscriber, because an RxJava 1 Subscriber cannot be
        // subscribed again after it unsubscribes. Only one still running is cancelled first,
        // before the field drops its reference.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<CarInfo>(new CarDetailListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<CarInfo>(new CarDetailListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<CarInfo>(new CarDetailListener(), getBaseView().getContext());
            }
        }
        CarDetailMethods.getInstance().queryCarDetail(subscriber, carid);
    }

    /**
     * Does nothing if no load has run yet.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
