/*
 * Presenter/view pair where the presenter adds nothing to BasePresenterListener and the view only
 * shows or hides a loading state.
 */
package com.talderix.yxquoteprice.home.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface LoadingContract {
    interface LoadingPresenterListener extends BasePresenterListener {

    }

    interface LoadingViewListener extends BaseViewListener {
        void showLoading();

        void hideLoading();
    }
}
