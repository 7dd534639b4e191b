/*
 * An empty view-side interface that only extends BaseViewListener.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ViewListenerMarker extends BaseViewListener {
}
