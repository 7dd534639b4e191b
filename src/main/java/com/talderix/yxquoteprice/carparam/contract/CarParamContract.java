/*
 * View and presenter contracts for the parameter screen. The view switches error and empty states
 * and renders parameters as a list of string-keyed maps. The presenter side declares nothing
 * beyond BasePresenterListener.
 */
package com.talderix.yxquoteprice.carparam.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;
import java.util.Map;

public interface CarParamContract {
    interface CarParamViewContract extends BaseViewListener {
        void showErrorView();
        void hideErrorView();
        void showParams(List<Map<String, Object>> params);
        void showEmptyView();
    }

    interface CarParamPresenterContract extends BasePresenterListener {

    }
}
