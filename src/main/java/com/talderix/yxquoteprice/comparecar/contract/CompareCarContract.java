/*
 * Groups the presenter and view interfaces of the car comparison screen. The view offers empty,
 * error and data states. Its data arrives as a list of maps from field name to value.
 */
package com.talderix.yxquoteprice.comparecar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;
import java.util.Map;

/**
 * 对比Contract
 */
public interface CompareCarContract {

    interface Presenter extends BasePresenterListener {
    }

    interface View2 extends BaseViewListener {

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        void showCompareData(List<Map<String, Object>> compareData);
    }
}
