/*
 * Marker presenter interface; adds nothing to BasePresenterListener.
 */
package com.talderix.yxquoteprice.comparecar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;

public interface CompareCarPresenterListener extends BasePresenterListener {
}
