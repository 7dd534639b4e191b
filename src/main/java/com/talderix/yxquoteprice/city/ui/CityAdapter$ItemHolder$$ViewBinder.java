/*
 * ButterKnife binder for CityAdapter.ItemHolder: takes the text TextView and the header View from
 * a city row and clears both on unbind.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CityAdapter$ItemHolder$$ViewBinder<T extends CityAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header is kept as a plain View, so no cast is needed; CityAdapter only changes its
    // visibility.
    target.header = view;
  }

  @Override
  public void unbind(T target) {

    target.text = null;
    target.header = null;
  }
}
