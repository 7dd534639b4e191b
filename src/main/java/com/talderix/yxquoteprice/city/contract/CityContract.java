/*
 * Defines the city screen's contract: the view shows or hides loading and an error page, shows the
 * city list and history, and refreshes itself.
 */
package com.talderix.yxquoteprice.city.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * 城市相关
 */
public interface CityContract {

    interface CityViewListener extends BaseViewListener {
        void showLoading();

        void hideLoading();

        /**
         * 显示城市列表
         */
        void showCityList();

        /**
         * 显示历史搜索
         */
        void showHistoryCities();

        /**
         * 刷新页面
         */
        void refreshView();

        /**
         * 隐藏错误页面
         */
        void hideErrorView();

        /**
         * 显示错误页面
         */
        void showErrorView();

    }

    /**
     * Adds no methods; presenters for this screen offer only what BasePresenterListener declares.
     */
    interface CityPresenterListener extends BasePresenterListener {

    }
}
