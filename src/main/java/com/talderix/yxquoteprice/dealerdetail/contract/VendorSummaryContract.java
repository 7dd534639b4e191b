/*
 * Pairs the presenter and view interfaces for loading a vendor summary, used by
 * VendorSummaryPresenter.
 */
package com.talderix.yxquoteprice.dealerdetail.contract;

import com.talderix.yxquoteprice.dealerdetail.model.VendorInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface VendorSummaryContract {
    interface VendorSummaryPresenterContract extends BasePresenterListener {

    }

    interface VendorSummaryViewContract extends BaseViewListener {
        void showVendorInfo(VendorInfo vendorInfo);

        void hideErrorView();

        /**
         * Called on any request failure except the NO_DATA result code, which leaves the view
         * unchanged.
         */
        void showErrorView();
    }
}
