/*
 * Pairs a view that can show and hide a loading state, or show an error, with a presenter that
 * adds no methods of its own.
 */
package com.talderix.yxquoteprice.choosecar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * mvp contract类
 */
public interface QuoteContract {

    interface View2 extends BaseViewListener {

        void showLoadingState();

        void hideLoadingState();

        void showErrorView();
    }

    interface Presenter extends BasePresenterListener {

    }

}
