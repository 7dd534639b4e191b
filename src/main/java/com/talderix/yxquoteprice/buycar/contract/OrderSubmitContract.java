/*
 * Pairs the view that shows a submitted order's OrderResult, or a text message, with a presenter
 * interface that adds nothing to BasePresenterListener.
 */
package com.talderix.yxquoteprice.buycar.contract;

import com.talderix.yxquoteprice.buycar.model.OrderResult;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface OrderSubmitContract
{
    interface OrderSubmitView extends BaseViewListener
    {
        void showOrder(OrderResult orderResult);
        void showMessage(String message);
        void hideErrorView();
    }


    interface OrderSubmitPresenter extends BasePresenterListener
    {

    }
}
