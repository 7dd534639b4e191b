/*
 * Copies the TextView with id title from a header row into HeaderHolder.header, failing through
 * the Finder when the view is absent, and clears the field again on unbind.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class ChooseCarAdapter$HeaderHolder$$ViewBinder<T extends ChooseCarAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'header'");
    target.header = finder.castView(view, R.id.title, "field 'header'");
  }

  @Override public void unbind(T target) {
    target.header = null;
  }
}
