/*
 * Declares a view that can toggle a loading indicator and hide its error view, together with an
 * empty presenter interface on top of BasePresenterListener.
 */
package com.talderix.yxquoteprice.summarize.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public class SummarizeRefreshContract {
    public interface SummarizeRefreshView extends BaseViewListener {
        void showLoading(boolean show);
        void hideErrorView();
    }

    public interface SummarizeRefreshPresenter extends BasePresenterListener {

    }

}
