/*
 * Groups the view and presenter interfaces for the car list screen. A view implementing BuyCarView
 * receives a CarListResponse to show and moves between loading, error and content states.
 */
package com.talderix.yxquoteprice.buycar.contract;

import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

//为另一种契约接口的写法：将view和presenter的接口放在该契约接口的内部
public interface BuyCarContract
{
    interface BuyCarView extends BaseViewListener
    {
        void showCarList(CarListResponse carListResponse);
        void showLoading();
        void hideErrorView();
        void showErrorView();
    }

    interface BuyCarPresenter extends BasePresenterListener
    {

    }
}
