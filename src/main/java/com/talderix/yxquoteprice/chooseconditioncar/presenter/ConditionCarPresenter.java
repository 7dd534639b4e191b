package com.talderix.yxquoteprice.chooseconditioncar.presenter;

import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;

/**
 * 按条件选车
 */

public interface ConditionCarPresenter {

    /**
     * Receives only the FilterModule part of BudgetBaseInfo.
     */
    void showData(BudgetBaseInfo.FilterModule result);

    void loadData();
}
