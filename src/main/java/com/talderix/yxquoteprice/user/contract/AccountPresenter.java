/*
 * Presenter type that adds no methods to BasePresenterListener.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;

public interface AccountPresenter extends BasePresenterListener {


}
