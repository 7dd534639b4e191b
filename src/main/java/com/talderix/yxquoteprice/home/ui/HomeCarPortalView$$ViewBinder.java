/*
 * Connects the four tiles of a HomeCarPortalView to its click methods and fills its two label
 * strings from resources. bind looks up each tile by id and attaches a DebouncingOnClickListener.
 * Each listener reports the click to HookUtil before it calls the matching method on the target.
 * Last, bind reads both strings through the source's Context. unbind is empty because no view
 * field of the target is ever assigned.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;

public class HomeCarPortalView$$ViewBinder<T extends HomeCarPortalView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error ButterKnife raises when the id is not in
    // the inflated layout, so a renamed or removed tile fails here during binding.
    view = finder.findRequiredView(source, R.id.ll_calculator, "method 'calculate'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.calculate();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_price_ranking, "method 'openPriceRankingPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.openPriceRankingPage();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_car_favorite, "method 'openFavoriteCarPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.openFavoriteCarPage();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_loan_help, "method 'openLoanHelpPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.openLoanHelpPage();
      }
    });
    // The strings are resolved from the source's Context at bind time, so they follow that
    // context's current locale and configuration.
    Resources res = finder.getContext(source).getResources();
    target.LOAN_HELP_STRING = res.getString(R.string.loan_help);
    target.LOAN_CALCULATOR_STRING = res.getString(R.string.loan_calculator);
  }

  /**
   * Only listeners and strings were set, and no view references were stored, so there is nothing
   * to release.
   */
  @Override public void unbind(T target) {
  }
}
