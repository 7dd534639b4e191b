/*
 * Binds the activity's four views by resource id after the base binder has run, and clears the
 * same four fields on unbind. findRequiredView fails with the quoted field description when a view
 * is missing, so every one of these ids must exist in the activity's layout.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class CarFilterConditionActivity$$ViewBinder<T extends CarFilterConditionActivity> extends BaseAppCompatActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Each view is first found as a plain View, and castView then converts it to the field's
        // declared type.
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.more_filter_contentview, "field 'mBudgetFilterContentView'");
        target.mBudgetFilterContentView = finder.castView(view, R.id.more_filter_contentview, "field 'mBudgetFilterContentView'");
        view = (View) finder.findRequiredView(source, R.id.total_amount, "field 'mBudgetTotalView'");
        target.mBudgetTotalView = finder.castView(view, R.id.total_amount, "field 'mBudgetTotalView'");
        view = (View) finder.findRequiredView(source, R.id.reset_id, "field 'mResetView'");
        target.mResetView = finder.castView(view, R.id.reset_id, "field 'mResetView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the four fields stay null until bind runs again.
        super.unbind(target);
        target.mTitleView = null;
        target.mBudgetFilterContentView = null;
        target.mBudgetTotalView = null;
        target.mResetView = null;
    }
}
