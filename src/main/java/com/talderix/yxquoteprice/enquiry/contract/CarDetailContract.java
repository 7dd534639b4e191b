/*
 * Defines the car detail screen's roles. The view gets a CarInfo on success and can hide or show
 * an error view. The presenter role adds nothing to its base.
 */
package com.talderix.yxquoteprice.enquiry.contract;

import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface CarDetailContract {
    interface CarDetailViewListener extends BaseViewListener {

        /**
         * Called with the car record the presenter received from a successful request.
         */
        void showCarInfo(CarInfo carInfo);

        void hideErrorView();

        void showErrorView();
    }

    interface CarDetailPresenterListener extends BasePresenterListener {

    }
}
