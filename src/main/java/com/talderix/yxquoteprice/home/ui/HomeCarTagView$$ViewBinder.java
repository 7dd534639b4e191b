/*
 * Binds HomeCarTagView's grid field to the grid_view view in its inflated layout through
 * ButterKnife, and clears it on unbind; the lookup fails if that id is absent.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class HomeCarTagView$$ViewBinder<T extends HomeCarTagView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
