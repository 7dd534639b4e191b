/*
 * Binding contract: the presenter's loginByType takes an int type and a credential string, and the
 * view reports the outcome through showBindSuccess or showBindError.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface BindContract {

	interface BindPresenter extends BasePresenterListener {

		void loginByType(int type, String credential);
	}

    interface BindView extends BaseViewListener{

        void showBindSuccess();

	    void showBindError();

    }


}
