/*
 * Submits the qualification selections and reports the outcome to the attached view.
 * submitQualification cancels any live subscriber and builds a new ProgressSubscriber around a
 * QualificationListener. It then passes that subscriber to the request singleton with the order
 * id, certificate number and selection JSON. Success hides the error view and reports true;
 * failure reports false and then shows the error view.
 */
package com.talderix.yxquoteprice.carloan.presenter;

import com.talderix.yxquoteprice.carloan.contract.QualificationContract;
import com.talderix.yxquoteprice.carloan.model.QualificationRequest;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class QualificationPresenter extends BasePresenter<QualificationContract.View2> implements QualificationContract.Presenter {
    private ProgressSubscriber progressSubscriber;

    private void createSubscriber() {
        QualificationListener listener = new QualificationListener();
        progressSubscriber = new ProgressSubscriber<>(listener, getBaseView().getContext());
    }

    private class QualificationListener implements SubscriberOnNextListener<Object> {

        @Override
        public void onNext(Object o) {
            // The reply's payload is ignored, so any delivered result counts as success.
            getBaseView().hideErrorView();
            getBaseView().onSubmitResult(true);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            // The view learns of the failure before its error view appears.
            getBaseView().onSubmitResult(false);
            getBaseView().showErrorView();
        }
    }

    /**
     * Follows the same replace-then-send rule as the condition load: tapping submit again cancels
     * the earlier submission, so only the last one reports a result.
     */
    public void submitQualification(String OrderId, String certificationNumber, String qualification) {
        if (progressSubscriber == null) {
            createSubscriber();
        } else if (progressSubscriber.isUnsubscribed()) {
            createSubscriber();
        } else {
            progressSubscriber.cancel();
            createSubscriber();
        }
        QualificationRequest.getInstance().submitQualification(progressSubscriber, OrderId, certificationNumber, qualification);
    }

    @Override
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.cancel();
        }
    }
}
