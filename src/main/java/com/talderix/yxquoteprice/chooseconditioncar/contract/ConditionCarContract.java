/*
 * Pairs the view and presenter roles for choosing cars by condition: the view shows the budget
 * base info, an error state or the resulting car list, and the presenter adds nothing beyond its
 * base listener.
 */
package com.talderix.yxquoteprice.chooseconditioncar.contract;

import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface ConditionCarContract {
    interface ViewContract extends BaseViewListener {
        void showResult(BudgetBaseInfo budgetBaseInfo);

        void showErrorView();

        void showList(CarListResult carListResult);//车型列表
    }

    interface PresenterContract extends BasePresenterListener {
    }
}
