/*
 * Binds ChooseCarBrandActivity's list, letter index, refresh layout, search bar and title fields,
 * and wires the search and close views to their click methods. All of this runs after the base
 * activity binder has bound its own views. unbind clears the same five fields after the base
 * unbind.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class ChooseCarBrandActivity$$ViewBinder<T extends com.talderix.yxquoteprice.choosecar.ui.ChooseCarBrandActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.car_brand_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.car_brand_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.letter_list, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.letter_list, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    // The search view is both the mSearchLayout field and the click target for OnSearchCick, so
    // one lookup feeds both.
    view = finder.findRequiredView(source, R.id.search, "field 'mSearchLayout' and method 'OnSearchCick'");
    target.mSearchLayout = finder.castView(view, R.id.search, "field 'mSearchLayout'");
    // Taps arrive in doClick, where HookUtil.hookOnClick is reported before the activity's handler
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        HookUtil.hookOnClick("doClick",p0);
        target.OnSearchCick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // close has no field, only the OnBackCick click binding, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.close, "method 'OnBackCick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        HookUtil.hookOnClick("doClick",p0);
        target.OnBackCick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
    target.mLetterListView = null;
    target.mRefreshLayout = null;
    target.mSearchLayout = null;
    target.mTvTitle = null;
  }
}
