/*
 * Loads the recommended dealer for a car and order type and shows the result on the attached view.
 * loadDealerInfo swaps in a new ProgressSubscriber that wraps a DealerInfoListener and passes it
 * to VendorInfoMethods. The listener separates three outcomes: data shows the dealer, the NO_DATA
 * code shows the no-dealer state, and any other code shows the error view. cancel stops whichever
 * subscriber is currently held.
 */
package com.talderix.yxquoteprice.enquiry.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.enquiry.model.VendorInfoMethods;
import com.talderix.yxquoteprice.enquiry.contract.DealerInfoContract;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class DealerInfoPresenter extends BasePresenter<DealerInfoContract.DealerInfoViewListener>
    implements
        DealerInfoContract.DealerInfoPresenterListener {
    /**
     * Holds the latest request only; loadDealerInfo overwrites it and cancel reads it.
     */
    private ProgressSubscriber subscriber;

    public DealerInfoPresenter() {
        super();
    }

    private class DealerInfoListener implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            // code is compared with the string form of ResultCode.NO_DATA, so it must be non-null,
            // since equals is called on it.
            if (code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showNoDealer();
            } else {
                getBaseView().showErrorView();
            }

        }

        @Override
        public void onNext(Object t) {
            // The cast expects EnquiryDealerInfo, matching the type the subscriber was built with.
            handleDealerInfo((EnquiryDealerInfo)t);
        }

        public void handleDealerInfo(EnquiryDealerInfo dealerInfo) {
            // The error view is hidden before the dealer is shown, clearing any earlier failure.
            getBaseView().hideErrorView();
            getBaseView().showDealerInfo(dealerInfo);
        }
    }

    public void loadDealerInfo(@Field("carid") int carid, @Field("ordertype") int ordertype) {
        // A new subscriber is always made, because RxJava 1 subscribers are single-use. One still
        // active is cancelled first, so two lookups are never held at once.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<EnquiryDealerInfo>(new DealerInfoListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<EnquiryDealerInfo>(new DealerInfoListener(),
                    getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<EnquiryDealerInfo>(new DealerInfoListener(),
                    getBaseView().getContext());
            }
        }
        VendorInfoMethods.getInstance().queryVendorInfo(subscriber, carid, ordertype);
    }

    /**
     * Safe to call before any load, since a null subscriber is skipped.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
