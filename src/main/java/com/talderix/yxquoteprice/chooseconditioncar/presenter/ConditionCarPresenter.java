package com.talderix.yxquoteprice.chooseconditioncar.presenter;

import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;

/**
 * 按条件选车
 */

public interface ConditionCarPresenter {

    /**
     * Receives only the Result part of BudgetBaseInfo.
     */
    void showData(BudgetBaseInfo.Result result);

    void loadData();
}
