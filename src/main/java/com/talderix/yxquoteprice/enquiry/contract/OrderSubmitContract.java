/*
 * Defines the order submission screen's roles. The view gets either an untyped result or an error
 * message string. The presenter role adds nothing to its base.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface OrderSubmitContract {
    interface OrderSubmitViewListener extends BaseViewListener {

        /**
         * Receives the server payload as is, with no typed model.
         */
        void showOrderResult(Object o);

        void showOrderError(String message);

        void hideErrorView();
    }

    interface OrderSubmitPresenterListener extends BasePresenterListener {

    }
}
