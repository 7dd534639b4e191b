/*
 * Fills a HomeCarTagViewAdapter row holder's text, logo image and clickable layout fields from one
 * inflated row view through ButterKnife, and clears them on unbind.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class HomeCarTagViewAdapter$ViewHolder$$ViewBinder<T extends HomeCarTagViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the field name in its message if the row layout lacks that
   * id, so list_item_home_car_tag must define text, image and layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  @Override public void unbind(T target) {
    target.mText = null;
    target.image = null;
    target.mLayout = null;
  }
}
