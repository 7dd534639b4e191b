/*
 * Pairs the color screen's view with its presenter listener; on success the presenter calls
 * hideErrorView and then showColors with the parsed per-year color lists.
 */
package com.talderix.yxquoteprice.carimage.contract;

import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

public interface ColorContract {
    interface ColorView extends BaseViewListener {
        void showColors(List<YearColors> colors);

        void hideErrorView();
    }

    interface ColorPresenterListener extends BasePresenterListener {

    }
}
