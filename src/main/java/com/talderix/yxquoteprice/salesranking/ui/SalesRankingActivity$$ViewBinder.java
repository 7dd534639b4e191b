/*
 * Binds SalesRankingActivity's views, back-button click and colour and string resources from a
 * ButterKnife Finder source onto the activity's fields. bind() runs the parent binding first, then
 * looks up each required view by id, casts it into its field, and attaches the click handler.
 * unbind() clears only the view fields after the parent's unbind.
 */
package com.talderix.yxquoteprice.salesranking.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class SalesRankingActivity$$ViewBinder<T extends SalesRankingActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first, so the base activity's own fields are set before this
        // class fills in the ranking-page fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted description
        // names the field in that error message.
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'mMonth'");
        target.mMonth = finder.castView(view, R.id.right_text, "field 'mMonth'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingTab'");
        target.mSlidingTab = finder.castView(view, R.id.sliding_layout, "field 'mSlidingTab'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
        // ButterKnife's debouncing listener drops a click that arrives while a previous one is
        // still being handled, so a double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View view
            ) {
                // The analytics hook is reported before the activity's handler runs.
                HookUtil.hookOnClick("doClick", view);


                target.back();
            }
        });
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        // Resource values are read once from the source's Context at bind time.
        target.UNSELECTED_COLOR = res.getColor(R.color.color_budget_condition_unselected_text);
        target.SALES_RANKING_STRING = context.getResources().getString(R.string.sales_ranking);
        target.YEAR_STRING = context.getResources().getString(R.string.year);
        target.MONTH_STRING = context.getResources().getString(R.string.month);
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the view references are cleared; the colour and string fields hold no views and
        // keep their values.
        target.mTitleView = null;
        target.mMonth = null;
        target.mTitle = null;
        target.mSlidingTab = null;
        target.mViewPager = null;
    }
}
