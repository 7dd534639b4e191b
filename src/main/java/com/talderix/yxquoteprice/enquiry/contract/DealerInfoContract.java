/*
 * Defines the dealer lookup screen's roles. The view tells three outcomes apart: a dealer to
 * display, no dealer, and a general error. The presenter role adds nothing to its base.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface DealerInfoContract {
    interface DealerInfoViewListener extends BaseViewListener {

        /**
         * Used when the request fails with the no-data result code rather than another error.
         */
        void showNoDealer();

        void showDealerInfo(EnquiryDealerInfo dealerInfo);

        void hideErrorView();

        void showErrorView();
    }

    interface DealerInfoPresenterListener extends BasePresenterListener {

    }
}
