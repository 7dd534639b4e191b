/*
 * Loads the loan conditions for the attached view and routes the outcome back to it. loadCondition
 * swaps in a fresh ProgressSubscriber that wraps a ConditionListener and hands it to the request
 * singleton. On success the listener hides the error view and shows the conditions; on failure it
 * shows the error view. cancel stops whichever request is still in flight.
 */
package com.talderix.yxquoteprice.carloan.presenter;

import com.talderix.yxquoteprice.carloan.contract.CarLoanContract;
import com.talderix.yxquoteprice.carloan.model.CarLoanConditionRequest;
import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class CarLoanPresenter extends BasePresenter<CarLoanContract.View2> implements CarLoanContract.Presenter {

    /**
     * Holds only the latest request's subscriber; an older one is cancelled before it is replaced.
     */
    private ProgressSubscriber progressSubscriber;

    private void createSubscriber() {
        ConditionListener conditionListener = new ConditionListener();
        // A view must already be attached, because the subscriber is built with the view's
        // context.
        progressSubscriber = new ProgressSubscriber<>(conditionListener, getBaseView().getContext());
    }

    private class ConditionListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object object) {
            // The cast relies on fetchCondition delivering a CarLoanCondition payload.
            CarLoanCondition condition = (CarLoanCondition) object;
            onConditionReceived(condition);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String code, String msg) {
            getBaseView().showErrorView();
        }

        public void onConditionReceived(CarLoanCondition object) {
            getBaseView().hideErrorView();
            getBaseView().showCondition(object);
        }
    }

    /**
     * A new subscriber is built on every call, because an unsubscribed Rx subscriber stays
     * unsubscribed. A still-live one is cancelled first, so only the newest request reports back
     * to the view.
     */
    public void loadCondition() {
        if (progressSubscriber == null) {
            createSubscriber();
        } else if (progressSubscriber.isUnsubscribed()) {
            createSubscriber();
        } else {
            progressSubscriber.cancel();
            createSubscriber();
        }
        CarLoanConditionRequest.getInstance().fetchCondition(progressSubscriber);
    }


    /**
     * Cancels the current load, if any, so no callback reaches a view that is going away.
     */
    @Override
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.cancel();
        }
    }


}
