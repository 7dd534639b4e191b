/*
 * A concrete filter section for one FilterModule: the module's name becomes the title and its id
 * becomes the selection mode. The term grid's adapter is a BudgetFilterTermAdapter created on
 * first use, which shares this view's source, presenter and selectedIndices list.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.support.v7.widget.RecyclerView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.presenter.ConditionCarPresenter;

import java.util.ArrayList;

/**
 * 描述：联动项
 */
public class CarTermFilterView extends BudgetFilterTermView {
    /**
     * These fields are assigned only after super() has already inflated the layout, so only
     * getLayoutResId may run during construction.
     */
    private BudgetBaseInfo.FilterModule source;
    ArrayList<Integer> selectedIndices = new ArrayList<Integer>();//多选项使用
    private ConditionCarPresenter listener;


    public CarTermFilterView(BudgetBaseInfo.FilterModule source, ConditionCarPresenter listener, ArrayList<Integer> selectedIndices) {
        super();
        this.source = source;
        this.listener = listener;
        this.selectedIndices = selectedIndices;
    }

    @Override
    protected String getTitle() {
        return (null != source) ? source.getModuleName() : null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.budget_filter_car_term_item;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Created on the first call and reused afterwards, so later refresh calls keep the
        // selection state. It stays null while source is null, and refresh then leaves the grid
        // unset.
        if(null == adapter && null != source) {
            adapter = new BudgetFilterTermAdapter(source, listener, selectedIndices);
        }
        return adapter;
    }

    @Override
    protected int getSelectionMode() {
        // A null source gives mode 0, which means five columns and no clear button.
        return (null != source) ? source.getModuleId() : 0;
    }

    @Override
    protected ConditionCarPresenter getFilterListener() {
        return listener;
    }
}
