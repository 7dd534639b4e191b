/*
 * Order contract whose view has three outcomes, none taking arguments: show the list, an empty
 * state or an error. The presenter adds nothing.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface OrderContract {

    interface OrderPresenter extends BasePresenterListener {

    }

    interface OrderView extends BaseViewListener {

        void showOrderList();

        void showOrderEmpty();

        void showOrderError();

    }

}
