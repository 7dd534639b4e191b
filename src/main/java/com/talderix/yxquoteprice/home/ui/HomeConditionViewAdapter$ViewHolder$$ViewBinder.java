/*
 * Fills a HomeConditionViewAdapter.ViewHolder from one grid cell: text becomes mText and layout
 * becomes mLayout, each found as a required view and cast to its field type. unbind nulls both
 * fields, and a cell layout missing either id makes bind fail.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class HomeConditionViewAdapter$ViewHolder$$ViewBinder<T extends HomeConditionViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mText = null;
    target.mLayout = null;
  }
}
