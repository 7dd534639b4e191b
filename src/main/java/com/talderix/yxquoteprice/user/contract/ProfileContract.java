/*
 * Profile contract: the presenter adds nothing, while the view can refresh, display a profile
 * passed as a plain Object, and show or hide an error page; implementations must cast that Object
 * themselves.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ProfileContract {

	interface ProfilePresenter extends BasePresenterListener {

    }

    interface ProfileView extends BaseViewListener{
        /**
         * 刷新个人信息
         */
        void refreshProfile();

        /**
         * 展示个人信息
         * @param obj
         */
        void showProfile(Object obj);

        /**
         * 隐藏错误页面
         */
        void hideErrorView();

        /**
         * 显示错误页面
        */
        void showErrorView();
    }
}
