/*
 * Defines the vendor list screen's roles. The view receives a whole list of VendorBean, or toggles
 * an error view. The presenter side declares no methods of its own.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

public interface VendorListContract {
    interface VendorListViewListener extends BaseViewListener {
        /**
         * Receives the complete list in one call, with no paging here.
         */
        void showVendorList(List<VendorBean> vendorList);

        void hideErrorView();

        void showErrorView();
    }

    interface VendorListPresenterListener extends BasePresenterListener {
    }
}
