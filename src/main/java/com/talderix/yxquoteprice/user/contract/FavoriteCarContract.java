/*
 * Presenter and view pair for favorite cars. The presenter adds no methods; the view receives the
 * fetched FavoriteCarInfo list through showFavoriteCars, can be told to refresh, and shows or
 * hides an error page.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;

import java.util.List;

public interface FavoriteCarContract {

    interface FavoriteCarPresenter extends BasePresenterListener {

    }

    interface FavoriteCarView extends BaseViewListener {
        /**
         * 刷新个人信息
         */
        void refreshProfile();

        /**
         * 展示收藏的车的信息
         * @param favoriteCarInfos
         */
        void showFavoriteCars(List<FavoriteCarInfo> favoriteCarInfos);

        /**
         * 隐藏错误页面
         */
        void hideErrorView();

        /**
         * 显示错误页面
         */
        void showErrorView();
    }
}
