/*
 * Loads the vendor list and shows it on the attached view. loadVendorList makes a new
 * ProgressSubscriber through createSubscriber, cancelling a still-active one first, and hands it
 * to VendorListMethods. The listener shows the list and hides the error view on success, or shows
 * the error view on any error. cancel stops whichever subscriber is held.
 */
package com.talderix.yxquoteprice.enquiry.presenter;

import com.talderix.yxquoteprice.enquiry.model.VendorListMethods;
import com.talderix.yxquoteprice.enquiry.contract.VendorListContract;
import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import java.util.List;

public class VendorListPresenter extends BasePresenter<VendorListContract.VendorListViewListener>
    implements
        VendorListContract.VendorListPresenterListener {
    /**
     * The only tracked request, replaced on each load.
     */
    private ProgressSubscriber subscriber;

    public VendorListPresenter() {
        super();
    }

    private class VendorListListener implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            getBaseView().showErrorView();
        }

        @Override
        public void onNext(Object t) {
            // The unchecked cast assumes a List of VendorBean; a wrong element type only fails
            // later, when an element is used.
            handleVendorList((List<VendorBean>)t);
        }

        public void handleVendorList(List<VendorBean> t) {
            getBaseView().hideErrorView();
            getBaseView().showVendorList(t);
        }
    }

    /**
     * Centralises construction so every branch builds the subscriber with the same listener and
     * view context.
     */
    private void createSubscriber() {
        subscriber = new ProgressSubscriber<List<VendorBean>>(new VendorListListener(), getBaseView().getContext());
    }

    public void loadVendorList() {
        // Always ends with a new subscriber, since an RxJava 1 subscriber cannot be reused; a
        // running one is cancelled before being replaced.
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
        VendorListMethods.getInstance().queryVendorList(subscriber);
    }

    /**
     * A null subscriber means no load has run, so nothing is cancelled.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
