/*
 * Presenter and view pair for phone login: the presenter loads user info by phone, logs in with
 * phone and code, or with code plus an int type and credential, and the view reports success or
 * failure.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface PasswordContract {

	interface PasswordPresenter extends BasePresenterListener {

		void loadUserInfo(String phone);

		void loginByPhone(String phone, String code);

		void loginByCode(String phone, String code, int type, String credential);
	}

    interface PasswordView extends BaseViewListener{

        void showPasswordSuccess();

	    void showPasswordError();

    }


}
