/*
 * Pairs a presenter interface that adds nothing to BasePresenterListener with a view interface
 * that either receives the loaded ConfigInfo or is told to show its error state.
 */
package com.talderix.yxquoteprice.home.contract;

import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ConfigContract {
    interface ConfigPresenterListener extends BasePresenterListener {
        
    }

    interface ConfigViewListener extends BaseViewListener {
        void showConfig(ConfigInfo configInfo);

        void showErrorView();
    }
}
