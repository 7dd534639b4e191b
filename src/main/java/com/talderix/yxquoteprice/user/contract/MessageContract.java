/*
 * Message contract: the presenter only inherits BasePresenterListener, and the view displays a
 * single Message passed to showMessage.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.Message;

public interface MessageContract {

    interface MessagePresenter extends BasePresenterListener {

    }

    interface MessageView extends BaseViewListener {

        void showMessage(Message message);

    }


}
