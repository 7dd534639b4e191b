/*
 * Pairs a presenter and a view for update checks: the view displays an AppVersionBean, turns
 * update progress on or off, and hands out its ProgressDialog for the caller to drive.
 */
package com.talderix.yxquoteprice.user.contract;

import android.app.ProgressDialog;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.AppVersionBean;

public interface AppVersionContract {

	interface AppVersionPresenter extends BasePresenterListener {

	}

	interface AppVersionView extends BaseViewListener {

		void showVersion(AppVersionBean appVersionBean);

		void showUpdateProgress(boolean show);

		ProgressDialog getProgressDialog();

	}
}
