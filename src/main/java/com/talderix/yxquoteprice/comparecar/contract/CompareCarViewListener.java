/*
 * Marker view interface; adds no methods to BaseViewListener.
 */
package com.talderix.yxquoteprice.comparecar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface CompareCarViewListener extends BaseViewListener {

}
