/*
 * Groups the presenter and view interfaces for adding a favorite; AddFavoritePresenter drives a
 * view of this type.
 */
package com.talderix.yxquoteprice.dealerdetail.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

/**
 * 添加收藏合同类
 */
public class AddFavoriteContract {
    public interface AddFavoritePresenterContract extends BasePresenterListener {

    }

    public interface AddFavoriteViewContract extends BaseViewListener {
        void showMessage(String message);

        /**
         * Receives the Boolean that the server returned for the add request.
         */
        void setFavorite2(boolean isFavoriteStore);

        void hideErrorView();
    }
}
