/*
 * Pairs the suggestion-search presenter, which adds nothing to BasePresenterListener, with the
 * view callbacks SearchActivity implements. Those callbacks cover showing, clearing and lacking
 * suggestions, closing the page and toggling an error view.
 */
package com.talderix.yxquoteprice.search.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;

import java.util.List;

public interface AssoSearchContract {
    //    联想词presenter接口
    interface AssoSearchPresenterListener extends BasePresenterListener{

    }

    //    联想词view接口
    interface AssoSearchViewListener extends BaseViewListener{
        void onAssoCleared();

        void showAssoResults(List<AssoSearchBean> result );

        void closePage();

        void onNoAssoResult();

        void hideErrorView();

        void showErrorView();
    }
}
