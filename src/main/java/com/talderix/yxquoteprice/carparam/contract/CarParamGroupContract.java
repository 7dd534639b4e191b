/*
 * View and presenter contracts for the grouped template screen. The view switches error and empty
 * states and renders a list of CarParamGroup objects. The presenter side adds nothing beyond
 * BasePresenterListener.
 */
package com.talderix.yxquoteprice.carparam.contract;

import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

public interface CarParamGroupContract {
    interface CarParamGroupViewContract extends BaseViewListener {
        void showErrorView();
        void hideErrorView();
        void showGroups(List<CarParamGroup> groupList);
        void showEmptyView();
    }

    interface CarParamGroupPresenterContract extends BasePresenterListener {

    }
}
