/*
 * Binds the five views of one car row to CarAdapter.ViewHolder's fields by id, and clears them
 * again on unbind. Each lookup is required, so a row layout missing any of car_name, price,
 * car_function, guide_price or layout fails during binding with the quoted field name.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CarAdapter$ViewHolder$$ViewBinder<T extends CarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // No parent binding is called, because ViewHolder is a plain class.
    View view;
    view = finder.findRequiredView(source, R.id.car_name, "field 'carName'");
    target.carName = finder.castView(view, R.id.car_name, "field 'carName'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.car_function, "field 'carFunction'");
    target.carFunction = finder.castView(view, R.id.car_function, "field 'carFunction'");
    view = finder.findRequiredView(source, R.id.guide_price, "field 'guidePrice'");
    target.guidePrice = finder.castView(view, R.id.guide_price, "field 'guidePrice'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    // layout is the row's click target, which CarAdapter.getView wires up.
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.carName = null;
    target.price = null;
    target.carFunction = null;
    target.guidePrice = null;
    target.layout = null;
  }
}
