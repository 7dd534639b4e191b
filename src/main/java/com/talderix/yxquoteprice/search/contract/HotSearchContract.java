/*
 * Pairs the hot-search presenter, asked to load hot searches for an integer type, with the view
 * callbacks used to show the resulting CarSerial list, show that there is none, hide the list or
 * refresh it.
 */
package com.talderix.yxquoteprice.search.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.search.bean.CarSerial;

import java.util.List;

public interface HotSearchContract {
    //    搜索热词presenter接口
    interface HotSearchPresenterListener extends BasePresenterListener{
        void loadHotSearch(int type);
    }

    //    搜索热词view接口
    interface HotSearchViewListener extends BaseViewListener{
        void showNoHotSearch();

        void showHotSearchList( List<CarSerial> carSerials );

        void hideHotSearch();

        void refreshHotSearch();
    }
}
