/*
 * Connects HomeConditionTagView to its inflated layout. bind stores the condition container in
 * conditionLayout and sends clicks on the more view to OnMoreClick. unbind clears only the stored
 * field.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class HomeConditionTagView$$ViewBinder<T extends HomeConditionTagView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the source layout must contain both
    // condition and more.
    view = finder.findRequiredView(source, R.id.condition, "field 'conditionLayout'");
    target.conditionLayout = finder.castView(view, R.id.condition, "field 'conditionLayout'");
    view = finder.findRequiredView(source, R.id.more, "method 'OnMoreClick'");
    // Clicks are filtered for rapid repeats and reported through HookUtil before OnMoreClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HookUtil.hookOnClick("doClick", v);
        target.OnMoreClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.conditionLayout = null;
  }
}
