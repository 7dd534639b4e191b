/*
 * Binds the car picker screen's views to its fields for ButterKnife and wires the all-cars row's
 * click to chooseAllCar, while unbind reverses it. The parent binder runs first in both
 * directions, so the base activity's own views are bound before this screen's and released before
 * these fields are cleared.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class CarActivity$$ViewBinder<T extends CarActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so inherited fields are ready before this class adds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field description when the layout lacks the id, so a
    // missing view fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.car_header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.car_header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ll_all_car, "field 'mAllCarLinearLayout'");
    target.mAllCarLinearLayout = finder.castView(view, R.id.ll_all_car, "field 'mAllCarLinearLayout'");
    // The clicked row itself is not kept in a field; only its listener refers to the target.
    view = finder.findRequiredView(source, R.id.rl_all_car, "method 'chooseAllCar'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier click is still being
    // handled, so a quick double tap runs chooseAllCar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is reported to analytics before the action runs, because chooseAllCar finishes
        // the activity.
        HookUtil.hookOnClick("doClick", p0);

        target.chooseAllCar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Drops the view references set in bind; the click listener stays attached to the row view.
    target.mTitleView = null;
    target.listView = null;
    target.headerView = null;
    target.mAllCarLinearLayout = null;
  }
}
