/*
 * Declares the callbacks the car style detail screen must offer (showing or hiding an error state
 * and showing a fetched bean), plus an empty presenter contract.
 */
package com.talderix.yxquoteprice.carstyledetail.contract;

import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface CarStyleDetailContract {
    interface CarStyleDetailView extends BaseViewListener{
        void showErrorView();
        void hideErrorView();
        void showDetail(CarStyleDetailBean bean);
    }

    interface CarStyleDetailPresenterListener extends BasePresenterListener{

    }
}
