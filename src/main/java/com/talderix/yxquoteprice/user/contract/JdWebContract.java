/*
 * Contract for a web screen: the presenter adds nothing, and the view exposes closeJdWebActivity
 * to close itself.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface JdWebContract {

	interface JdWebPresenter extends BasePresenterListener {

	}

	interface JdWebView extends BaseViewListener {

		void closeJdWebActivity();
	}
}
