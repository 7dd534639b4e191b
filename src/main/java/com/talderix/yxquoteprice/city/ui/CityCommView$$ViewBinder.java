/*
 * ButterKnife binder for CityCommView: finds the caption TextView tv_city_recently and the
 * RecyclerView, stores them in the view's fields and nulls both on unbind.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CityCommView$$ViewBinder<T extends CityCommView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // CityCommView.init binds against its inflated content view, so both ids must be in
    // layout_city_comm.
    view = finder.findRequiredView(source, R.id.tv_city_recently, "field 'tv_city_recently'");
    target.tv_city_recently = finder.castView(view, R.id.tv_city_recently, "field 'tv_city_recently'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {

    target.tv_city_recently = null;
    target.recyclerView = null;
  }
}
