/*
 * Declares a view that can toggle a refreshing indicator and hide its error view, together with an
 * empty presenter interface on top of BasePresenterListener.
 */
package com.talderix.yxquoteprice.summarize.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public class SummarizeLoadingContract {
    public interface SummarizeLoadingView extends BaseViewListener {
        void showRefreshing(boolean show);
        void hideErrorView();
    }

    public interface SummarizeLoadingPresenter extends BasePresenterListener {

    }
}
