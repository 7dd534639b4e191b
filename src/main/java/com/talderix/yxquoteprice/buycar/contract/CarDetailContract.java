/*
 * Pairs a detail view with an empty presenter interface based on BasePresenterListener; the view
 * receives one CarDetail and shows or hides an error view.
 */
package com.talderix.yxquoteprice.buycar.contract;

import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface CarDetailContract 
{
    interface CarDetailView extends BaseViewListener
    {
        void showCarDetail(CarDetail carDetail);
        void hideErrorView();
        void showErrorView();

    }

    interface CarDetailPresenter extends BasePresenterListener
    {

    }
}
