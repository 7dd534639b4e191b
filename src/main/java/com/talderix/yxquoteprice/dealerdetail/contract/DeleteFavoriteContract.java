/*
 * Groups the presenter and view interfaces for removing a favorite; DeleteFavoritePresenter drives
 * a view of this type.
 */
package com.talderix.yxquoteprice.dealerdetail.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * 取消收藏合同类
 */
public class DeleteFavoriteContract {
    public interface DeleteFavoritePresenterContract extends BasePresenterListener {

    }

    public interface DeleteFavoriteViewContract extends BaseViewListener {
        /**
         * Called with the formatted message for failures other than NO_DATA.
         */
        void showMessage(String message);

        void setFavorite(boolean isFavoriteStore);

        void hideErrorView();
    }
}
