/*
 * Loads comparison data for one car id and drives the compare view's states. compare replaces any
 * earlier request with a new ProgressSubscriber wrapping CompareSubscriber, then starts the call
 * through CompareCarMethods. A successful reply is parsed by CarParamParser into row maps and
 * shown. An error shows either the empty state or the error state, chosen by result code. Only the
 * latest request is kept in progressSubscriber, and that is what cancel stops.
 */
package com.talderix.yxquoteprice.comparecar.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.comparecar.contract.CompareCarContract;
import com.talderix.yxquoteprice.comparecar.model.CompareCarMethods;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import retrofit2.http.Field;

public class CompareCarPresenter extends BasePresenter<CompareCarContract.View2>
        implements CompareCarContract.Presenter {
    /**
     * Subscriber of the most recent request; null until compare is first called.
     */
    private ProgressSubscriber progressSubscriber;

    public void compare(@Field("carid") String cardid) {
        if (progressSubscriber == null) {
            // Needs an attached view, since its context is passed to the ProgressSubscriber.
            progressSubscriber = new ProgressSubscriber(new CompareSubscriber(), getBaseView().getContext());
        } else {
            if (progressSubscriber.isUnsubscribed()) {
                progressSubscriber = new ProgressSubscriber(new CompareSubscriber(), getBaseView().getContext());
            } else {
                // A request still running is cancelled first, so its reply cannot arrive after,
                // and overwrite, the new one.
                progressSubscriber.cancel();
                progressSubscriber = new ProgressSubscriber(new CompareSubscriber(), getBaseView().getContext());
            }
        }
        CompareCarMethods.getInstance().compare(progressSubscriber, cardid);
    }

    @Override
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.cancel();
        }
    }

    private class CompareSubscriber implements SubscriberOnNextListener {
        @Override
        public void onError(String code, String error) {
            // ResultCode.NO_DATA leads to the empty view; every other code leads to the generic
            // error view.
            if (code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showEmptyView();
            } else {
                getBaseView().showErrorView();
            }
        }

        @Override
        public void onNext(Object baseHttpResult) {
            // The service declares a String payload, so the unwrapped reply is cast to String.
            handleResult((String) baseHttpResult);
        }

        public void handleResult(String result) {
            // The view may have detached before the reply arrives; in that case the result is
            // dropped.
            if (getBaseView() != null) {
                // Hidden first so the error view from an earlier failure does not stay over the
                // new data.
                getBaseView().hideErrorView();
                getBaseView().showCompareData(CarParamParser.parseParams(result));
            }
        }

        @Override
        public void onCompleted() {

        }
    }
}
