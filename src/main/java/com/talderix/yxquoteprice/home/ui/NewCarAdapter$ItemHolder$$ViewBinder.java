/*
 * Fills a NewCarAdapter.ItemHolder from one brand row. text, layout and brand_logo are cast to
 * their field types, while header and line stay plain views because their fields are declared
 * View. Every id is looked up as required, so a row layout missing any of the five fails to bind,
 * and unbind nulls all five fields.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class NewCarAdapter$ItemHolder$$ViewBinder<T extends NewCarAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.brand_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.text = null;
    target.header = null;
    target.layout = null;
    target.logo = null;
    target.line = null;
  }
}
