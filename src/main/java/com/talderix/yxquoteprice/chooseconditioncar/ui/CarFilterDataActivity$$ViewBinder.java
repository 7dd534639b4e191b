/*
 * Binds the car filter list screen's title bar, tab row, four tab items, car list and empty-state
 * layout into the target activity's fields by view id, and sets the same fields back to null on
 * unbind. Both methods call the base activity binder first, so the base fields are bound before
 * these and released before these are cleared.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.ExpendTabItemView;
import com.talderix.yxquoteprice.view.TitleView;

public class CarFilterDataActivity$$ViewBinder<T extends CarFilterDataActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    /**
     * Each view is looked up as required in source under its id, with the field label used in the
     * error when the id is absent, and then cast to the field's declared type. The id given to the
     * lookup and to the cast must be the same for each field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // 标题栏
        target.mTitleView = finder.castView(finder.<View>findRequiredView(
                source, R.id.title_view, "field 'mTitleView'"),
                R.id.title_view, "field 'mTitleView'");
        // 栏目tab标签父布局
        target.mTabView = finder.castView(finder.<View>findRequiredView(
                source, R.id.tab_view, "field 'mTabView'"),
                R.id.tab_view, "field 'mTabView'");
        // 品牌tab栏
        target.mBrandTabView = finder.castView(finder.<View>findRequiredView(
                source, R.id.brand_layout, "field 'mBrandTabView'"),
                R.id.brand_layout, "field 'mBrandTabView'");
        // 默认排序tab栏
        target.mSortTabView = finder.castView(finder.<View>findRequiredView(
                source, R.id.sort_layout, "field 'mSortTabView'"),
                R.id.sort_layout, "field 'mSortTabView'");
        // 价格tab栏
        target.mPriceTabView = finder.castView(finder.<View>findRequiredView(
                source, R.id.price_layout, "field 'mPriceTabView'"),
                R.id.price_layout, "field 'mPriceTabView'");
        // 更多筛选tab栏
        target.mMoreFilterTabView = finder.castView(finder.<View>findRequiredView(
                source, R.id.more_filter_layout, "field 'mMoreFilterTabView'"),
                R.id.more_filter_layout, "field 'mMoreFilterTabView'");
        // 车型列表
        target.mCarListDataView = finder.castView(finder.<View>findRequiredView(
                source, R.id.car_list_data, "field 'mCarListDataView'"),
                R.id.car_list_data, "field 'mCarListDataView'");
        // 空布局
        target.notData = finder.castView(finder.<View>findRequiredView(
                source, R.id.not_data_layout, "field 'notData'"),
                R.id.not_data_layout, "field 'notData'");
    }

    /**
     * Sets every field that bind fills back to null, so the activity holds no view references
     * after unbinding. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTitleView = null;
        target.mTabView = null;
        target.mBrandTabView = null;
        target.mSortTabView = null;
        target.mPriceTabView = null;
        target.mMoreFilterTabView = null;
        target.mCarListDataView = null;
        target.notData = null;
    }
}
