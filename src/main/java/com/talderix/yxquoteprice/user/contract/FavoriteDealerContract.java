/*
 * Presenter and view pair for favorite dealers: the view can refresh, show a FavoriteDealerInfo
 * list, show an empty state and hide an error view, with no method to show one.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;

import java.util.List;

public interface FavoriteDealerContract {

    interface FavoriteDealerPresenter extends BasePresenterListener {

    }

    interface FavoriteDealerView extends BaseViewListener {
        void refreshFavoriteDealers();

        void showFavoriteDealers(List<FavoriteDealerInfo> favoriteDealerInfos);

        void showEmpty();

        void hideErrorView();

    }

}
