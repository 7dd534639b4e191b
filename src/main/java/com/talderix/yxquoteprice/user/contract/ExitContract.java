/*
 * Exit contract: the presenter adds nothing to BasePresenterListener, and the view offers a single
 * exitApp call.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ExitContract {

    interface ExitPresenter extends BasePresenterListener {

    }

    interface ExitView extends BaseViewListener {

        void exitApp();

    }

}
