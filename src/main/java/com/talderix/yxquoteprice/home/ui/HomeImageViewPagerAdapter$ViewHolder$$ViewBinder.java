/*
 * Binds the img view of a pager page into HomeImageViewPagerAdapter.ViewHolder.imageView, cast to
 * the field's type, and nulls it on unbind; bind fails when the page layout has no img id.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class HomeImageViewPagerAdapter$ViewHolder$$ViewBinder<T extends HomeImageViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
