/*
 * Pairs a view that either displays the parsed model list of one series or shows an error state
 * with a presenter that adds no methods of its own.
 */
package com.talderix.yxquoteprice.choosecar.contract;

import com.talderix.yxquoteprice.choosecar.model.CarSelector;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * Contract of selecting car
 */
public interface CarSelectContract {

    interface View2 extends BaseViewListener {

        void showErrorView();

        void showCarSelector(CarSelector carSelector);
    }

    interface Presenter extends BasePresenterListener {

    }

}
