/*
 * Fills ItemHolder's five view fields from one brand row. bind looks each id up as a required
 * view, casting the three typed fields and storing line and header as plain Views, and unbind
 * nulls all five.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class ChooseCarAdapter$ItemHolder$$ViewBinder<T extends ChooseCarAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_brand_list, "field 'chooseBrandList'");
    target.chooseBrandList = finder.castView(view, R.id.choose_brand_list, "field 'chooseBrandList'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'brandLogo'");
    target.brandLogo = finder.castView(view, R.id.brand_logo, "field 'brandLogo'");
    // line and header are declared as View, so these two lookups need no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
  }

  /**
   * Releases every reference that bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.chooseBrandList = null;
    target.text = null;
    target.brandLogo = null;
    target.line = null;
    target.header = null;
  }
}
