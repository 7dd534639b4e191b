/*
 * Pairs a view that shows a User and the text result of a code check with a presenter interface
 * that declares nothing beyond BasePresenterListener.
 */
package com.talderix.yxquoteprice.buycar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.User;

public interface UserContract
{
    interface UserView extends BaseViewListener
    {
        void showUser(User user);
        void showCheckResult(String result);
    }

    interface UserPresenter extends BasePresenterListener
    {

    }


}
