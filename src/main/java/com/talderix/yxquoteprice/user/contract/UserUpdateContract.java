/*
 * Update contract: the presenter's loadUserInfo takes no arguments, and the view displays a User
 * passed to showUpdatedUser.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.User;

public interface UserUpdateContract {

    interface UserUpdatePresenter extends BasePresenterListener{

        void loadUserInfo();
    }

    interface UserUpdateView extends BaseViewListener{

        void showUpdatedUser(User user);
    }

}
