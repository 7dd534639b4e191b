/*
 * ButterKnife binder for CityCommAdapter.ViewHolder: finds the text view and the city_comm_layout
 * LinearLayout in a grid cell, casts each to its field type and nulls both on unbind.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CityCommAdapter$ViewHolder$$ViewBinder<T extends CityCommAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.city_comm_layout, "field 'layout'");
    // castView fails with the quoted field name if city_comm_layout is not a LinearLayout.
    target.layout = finder.castView(view, R.id.city_comm_layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {

    target.textView = null;
    target.layout = null;
  }
}
