/*
 * Binds the grid_view found in the source view into HomeConditionView.mGridView, cast to the
 * field's type, and nulls the field on unbind; bind fails if the layout lacks that id.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class HomeConditionView$$ViewBinder<T extends HomeConditionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
  }
}
