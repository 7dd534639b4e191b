/*
 * Drives the detail screen. loadDetail cancels a still running subscriber, creates a new progress
 * subscriber and asks the singleton model to fetch that id. Results reach an inner listener, which
 * hides the error view and shows the bean, or shows the error view on failure. getBaseView must
 * return an attached view whenever a load starts or a callback fires.
 */
package com.talderix.yxquoteprice.carstyledetail.presenter;

import com.talderix.yxquoteprice.carstyledetail.contract.CarStyleDetailContract.CarStyleDetailPresenterListener;
import com.talderix.yxquoteprice.carstyledetail.contract.CarStyleDetailContract.CarStyleDetailView;
import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.carstyledetail.model.CarStyleDetailModel;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarStyleDetailPresenter extends BasePresenter<CarStyleDetailView>
            implements CarStyleDetailPresenterListener {

    /**
     * Only the latest subscriber is held, so cancel acts on that one alone.
     */
    private ProgressSubscriber subscriber;


    private void createSubscriber(){
        subscriber = new ProgressSubscriber<>(new DetailSubscriberListener(), getBaseView().getContext());
    }


    public void loadDetail(int id) {

        // a still running request is cancelled before a fresh subscriber is made
        if (subscriber == null) {
            createSubscriber();
        } else if (subscriber.isUnsubscribed()) {
            createSubscriber();
        } else {
            subscriber.cancel();
            createSubscriber();
        }

        CarStyleDetailModel.getInstance().fetchCarStyleDetail(subscriber,id);

    }

    /**
     * Does nothing before the first load, when no subscriber exists yet.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class DetailSubscriberListener implements SubscriberOnNextListener {

        public void handleDetail(CarStyleDetailBean bean) {

            getBaseView().hideErrorView();
            getBaseView().showDetail(bean);

        }


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String message, String errCode) {
            getBaseView().showErrorView();
        }

        @Override
        public void onNext(Object t) {
            // Assumes the emitted item is a CarStyleDetailBean, so any other type throws
            // ClassCastException here.
            handleDetail((CarStyleDetailBean) t);
        }

    }


}
