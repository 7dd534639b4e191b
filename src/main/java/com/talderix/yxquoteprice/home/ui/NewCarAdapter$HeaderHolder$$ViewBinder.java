/*
 * Binds the title view of a section header into NewCarAdapter.HeaderHolder.header, cast to the
 * field's type, and nulls it on unbind; bind fails when the header layout has no title id.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class NewCarAdapter$HeaderHolder$$ViewBinder<T extends NewCarAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'header'");
    target.header = finder.castView(view, R.id.title, "field 'header'");
  }

  @Override
  public void unbind(T target) {
    target.header = null;
  }
}
