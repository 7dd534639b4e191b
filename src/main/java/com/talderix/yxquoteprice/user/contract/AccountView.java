/*
 * View type that adds no methods to BaseViewListener.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface AccountView extends BaseViewListener {

}
