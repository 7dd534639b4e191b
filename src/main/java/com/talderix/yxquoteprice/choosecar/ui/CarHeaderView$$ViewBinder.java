/*
 * Binds CarHeaderView's year strip and its button container from the inflated header, and clears
 * both on unbind. The strip is stored without a cast because its field is declared as a plain
 * View.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CarHeaderView$$ViewBinder<T extends CarHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hs_year, "field 'mHsYears'");
    target.mHsYears = view;
    view = finder.findRequiredView(source, R.id.cartype_year, "field 'mLlYearsContainer'");
    target.mLlYearsContainer = finder.castView(view, R.id.cartype_year, "field 'mLlYearsContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mHsYears = null;
    target.mLlYearsContainer = null;
  }
}
