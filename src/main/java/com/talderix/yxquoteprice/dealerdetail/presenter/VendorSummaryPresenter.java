/*
 * Loads a vendor summary for the attached view and shows either the data or an error state.
 * getVendorSummary replaces the held ProgressSubscriber with a new one around a
 * VendorSummaryListener, cancelling the old one if it is still subscribed, and then hands it to
 * VendorSummaryApi. On success the listener hides the error view and shows the VendorInfo.
 */
package com.talderix.yxquoteprice.dealerdetail.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.dealerdetail.api.VendorSummaryApi;
import com.talderix.yxquoteprice.dealerdetail.contract.VendorSummaryContract;
import com.talderix.yxquoteprice.dealerdetail.model.VendorInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class VendorSummaryPresenter extends BasePresenter<VendorSummaryContract.VendorSummaryViewContract>
        implements VendorSummaryContract.VendorSummaryPresenterContract {
    private ProgressSubscriber subscriber;

    public void getVendorSummary( @Field("carid") int carId,
                                  @Field("vendorid") int vendorId) {
        if (subscriber == null) {
            subscriber = new ProgressSubscriber(new VendorSummaryListener(), getBaseView().getContext());
        } else if (subscriber.isUnsubscribed()) {
            subscriber = new ProgressSubscriber(new VendorSummaryListener(), getBaseView().getContext());
        } else {
            subscriber.cancel();
            subscriber = new ProgressSubscriber(new VendorSummaryListener(), getBaseView().getContext());
        }
        VendorSummaryApi.getInstance().getVendorSummary(subscriber, carId, vendorId);
    }

    private class VendorSummaryListener implements SubscriberOnNextListener {
        public void onSuccess(VendorInfo model) {
            getBaseView().hideErrorView();
            getBaseView().showVendorInfo(model);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String message) {
            // Unlike the favorite presenters, failures switch to the error view rather than
            // showing a message; a NO_DATA code changes nothing on the view.
            if (!code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showErrorView();
            }
        }

        @Override
        public void onNext(Object o) {
            // The Observable is mapped with HttpResultFunc<VendorInfo>, so each emitted value is
            // cast back to VendorInfo here.
            onSuccess((VendorInfo) o);
        }
    }

    @Override
    public void cancel() {
        // Skipped when no request has been started yet.
        if (subscriber != null)
            subscriber.cancel();
    }
}
