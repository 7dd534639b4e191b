/*
 * Pairs a view that either displays one brand's parsed car series or shows an error state with a
 * presenter that adds no methods of its own.
 */
package com.talderix.yxquoteprice.choosecar.contract;

import com.talderix.yxquoteprice.choosecar.model.BrandSerials;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * 品牌车系，mvp contract类
 */
public interface BrandSerialContract {

    interface View2 extends BaseViewListener {

        void showBrandSerials(BrandSerials brandSerials);

        void showErrorView();
    }

    interface Presenter extends BasePresenterListener {

    }

}
