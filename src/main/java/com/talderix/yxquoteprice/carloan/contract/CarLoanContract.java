/*
 * Declares the view and presenter contracts for the loan-condition screen. The view receives the
 * fetched CarLoanCondition and can show or hide an error view, while the presenter adds nothing
 * beyond its base contract.
 */
package com.talderix.yxquoteprice.carloan.contract;

import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface CarLoanContract {

    interface View2 extends BaseViewListener {
        void showCondition(CarLoanCondition carLoanCondition);

        void hideErrorView();

        void showErrorView();
    }

    interface Presenter extends BasePresenterListener {

    }
}
