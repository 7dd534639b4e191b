/*
 * User info contract: the presenter only inherits BasePresenterListener, and the view receives a
 * User through showUserInfo.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.User;

public interface UserInfoContract {

    interface UserInfoPresenter extends BasePresenterListener {

    }

    interface UserInfoView extends BaseViewListener {

        void showUserInfo(User user);

    }

}
