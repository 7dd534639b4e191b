/*
 * Presenter/view pair for the home screen. The presenter interface adds nothing to
 * BasePresenterListener. The view receives calls to show and hide progress, the header image,
 * three lists taken from HomeInfo, or an error message.
 */
package com.talderix.yxquoteprice.home.contract;

import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.home.data.HomePageHeadImg;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

/**
 * Description : 首页界面接口
 */
public interface HomeContract {
    interface HomePresenterListener extends BasePresenterListener {

    }

    interface HomeViewListener extends BaseViewListener {
        void showProgress();

        void showHeadImg(HomePageHeadImg homePageHeadImg);

        /**
         * Each list uses its own nested HomeInfo bean type, one per section of the screen.
         */
        void showHomeInfo(List<HomeInfo.CategoryCollectionBean> categoryCollectionBeen,
                          List<HomeInfo.ConditionInfoBean> conditionInfoBeen,
                          List<HomeInfo.RecCarMasterBrandListBean> carMasterBeen);

        void hideProgress();

        void showError(String errorMessage);

    }
}
