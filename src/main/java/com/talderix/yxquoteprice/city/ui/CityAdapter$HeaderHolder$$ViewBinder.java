/*
 * ButterKnife binder for CityAdapter.HeaderHolder: finds the title TextView in a section header
 * view, stores it in the holder's header field and clears it on unbind.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CityAdapter$HeaderHolder$$ViewBinder<T extends CityAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Fails with the quoted field name if the header layout has no title view.
    view = finder.findRequiredView(source, R.id.title, "field 'header'");
    target.header = finder.castView(view, R.id.title, "field 'header'");
  }

  @Override
  public void unbind(T target) {

    target.header = null;
  }
}
