/*
 * Presenter/view pair whose view receives one result as a plain Object, so the implementer must
 * cast it. The presenter adds nothing to BasePresenterListener.
 */
package com.talderix.yxquoteprice.home.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ResultContract {
    interface ResultPresenterListener extends BasePresenterListener {

    }

    interface ResultViewListener extends BaseViewListener {
        void showResult(Object resultInfo);

    }
}
