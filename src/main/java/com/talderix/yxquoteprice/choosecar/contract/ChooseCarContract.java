/*
 * Pairs a view for filtered car results with a presenter that adds no methods. The view can show
 * an error, an empty list, the sort terms, or one page of items.
 */
package com.talderix.yxquoteprice.choosecar.contract;

import com.talderix.yxquoteprice.choosecar.model.CarFilterResult.CarFilterItem;
import com.talderix.yxquoteprice.choosecar.model.CarFilterResult.SortModule.SortTerm;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

import java.util.List;

/**
 * 选车，mvp contract类
 */
public interface ChooseCarContract {

    interface View2 extends BaseViewListener {

        void showErrorView();

        void showEmptyList();

        void showSortTerms(List<SortTerm> terms);

        /**
         * pageIndex tells which page of results these items belong to.
         */
        void showCarItems(List<CarFilterItem> carItems, int pageIndex);
    }

    interface Presenter extends BasePresenterListener {

    }

}
