/*
 * Pairs the image-group screen's view with its presenter listener; the presenter calls
 * hideErrorView then showGroups on success, showNoData for the NO_DATA code and showErrorView for
 * any other error code.
 */
package com.talderix.yxquoteprice.carimage.contract;

import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

public interface ImageGroupContract {
    interface ImageGroupView extends BaseViewListener {
        void showNoData();

        void showGroups(List<ImageGroup> groups);

        void hideErrorView();

        void showErrorView();
    }

    interface ImageGroupPresenterListener extends BasePresenterListener {

    }
}
