/*
 * Binds the title bar, car name label and loan button into the activity's fields after the base
 * binder has bound its own views. It wires the loan button so each click is first reported to
 * HookUtil and then calls OnTotalFinances. unbind clears the same three fields after the base
 * binder runs.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class CarImageDetailActivity$$ViewBinder<T extends CarImageDetailActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so the three ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_car_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.car_image_total_finances, "field 'mTvLoan' and method 'OnTotalFinances'");
    target.mTvLoan = finder.castView(view, R.id.car_image_total_finances, "field 'mTvLoan'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the current one
    // has been handled, so a quick double tap calls OnTotalFinances once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        HookUtil.hookOnClick("doClick",p0);
        target.OnTotalFinances();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mTvName = null;
    target.mTvLoan = null;
  }
}
