/*
 * Presenter for the filter screen that starts base info and car list requests through the two
 * singleton request helpers and passes their results to the attached view. Each load replaces its
 * subscriber, and a subscriber that is still subscribed is cancelled first. The listeners call
 * showResult, showList or showErrorView on the view. Both subscribers read the view's context when
 * they are created, so attachView must come before any load call. cancel stops whichever
 * subscribers exist.
 */
package com.talderix.yxquoteprice.chooseconditioncar.presenter2;

import com.talderix.yxquoteprice.chooseconditioncar.api.BudgetBaseInfoMethods;
import com.talderix.yxquoteprice.chooseconditioncar.api.CarListMethods;
import com.talderix.yxquoteprice.chooseconditioncar.contract.ConditionCarContract;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarFilterConditionPresenter
        extends BasePresenter<ConditionCarContract.ViewContract> implements
        ConditionCarContract.PresenterContract {
    /**
     * Null until the first loadBaseInfo, then replaced on every call.
     */
    private ProgressSubscriber baseInfoSubscriber;
    /**
     * Same lifecycle as baseInfoSubscriber, used for car list requests.
     */
    private HttpSubscriber carListSubscriber;

    private void createBaseInfoSubscriber() {
        baseInfoSubscriber = new ProgressSubscriber<>(new BaseInfoSubscriber(),
                getBaseView().getContext(), true);
    }

    private void createCarListSubscriber() {
        carListSubscriber = new HttpSubscriber<>(new CarListSubscriber(),
                getBaseView().getContext(), true);
    }

    /**
     * Every branch ends with a fresh subscriber, because an unsubscribed one cannot be reused. A
     * live one is cancelled before it is dropped, so the earlier request is not left running
     * beside the new one.
     */
    public void loadBaseInfo() {
        if (baseInfoSubscriber == null) {
            createBaseInfoSubscriber();
        } else {
            if (baseInfoSubscriber.isUnsubscribed()) {
                createBaseInfoSubscriber();
            } else {
                baseInfoSubscriber.cancel();
                createBaseInfoSubscriber();
            }
        }
        BudgetBaseInfoMethods.getInstance().fetchBudgetBaseInfo(baseInfoSubscriber);
    }

    /**
     * Same cancel-and-replace sequence as loadBaseInfo; pageIndex, size and params go straight to
     * the car list request.
     */
    public void loadCarList(int pageIndex, int size, String params) {
        if (carListSubscriber == null) {
            createCarListSubscriber();
        } else {
            if (carListSubscriber.isUnsubscribed()) {
                createCarListSubscriber();
            } else {
                carListSubscriber.cancel();
                createCarListSubscriber();
            }
        }
        CarListMethods.getInstance().fetchCarList(carListSubscriber, pageIndex, size, params);
    }

    /**
     * Comment: CarListSubscriber<br>
     * the subscriber for fetch car list
     */
    private class CarListSubscriber implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            // No retry happens here; code and msg are ignored and the view's error display is
            // shown instead.
            getBaseView().showErrorView();
        }

        @Override
        public void onNext(Object o) {
            // The cast expects the mapped payload to be a CarListResult; handleCarList ignores a
            // null one.
            handleCarList((CarListResult) o);
        }

        /**
         * handle the car list
         * @param result the result
         */
        public void handleCarList(CarListResult result) {
            if (result != null) {
                getBaseView().showList(result);
            }
        }
    }

    /**
     * Comment: BaseInfoSubscriber<br>
     * the subscriber for fetch budget base info
     */
    private class BaseInfoSubscriber implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            getBaseView().showErrorView();
        }

        @Override
        public void onNext(Object o) {
            // A null base info is ignored, so the view keeps whatever it already shows.
            handleBaseInfo((BudgetBaseInfo) o);
        }

        /**
         * handle the base info
         * @param info the base info
         */
        public void handleBaseInfo(BudgetBaseInfo info) {
            if (info != null) {
                getBaseView().showResult(info);
            }
        }
    }

    @Override
    public void cancel() {
        // Either subscriber may still be null if its load was never called.
        if (baseInfoSubscriber != null) {
            baseInfoSubscriber.cancel();
        }

        if (carListSubscriber != null) {
            carListSubscriber.cancel();
        }
    }
}
