/*
 * An empty presenter-side interface that only extends BasePresenterListener.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;

public interface PresenterListenerMarker extends BasePresenterListener {
}
