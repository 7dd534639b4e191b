/*
 * Declares the view and presenter contracts for submitting qualifications. The view is told
 * whether the submission succeeded and can show or hide its error view.
 */
package com.talderix.yxquoteprice.carloan.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface QualificationContract {

    interface View2 extends BaseViewListener {

        void onSubmitResult(boolean isSuccess);

        void hideErrorView();

        void showErrorView();
    }

    interface Presenter extends BasePresenterListener {

    }
}
