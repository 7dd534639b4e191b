/*
 * Binds NewCarHeaderView's four banner views. bind finds each required id in source, casts it to
 * the field's type and stores it on the target, and unbind sets all four fields back to null.
 * Every id must exist in the view passed as source, or findRequiredView fails with the field
 * description.
 */
package com.talderix.yxquoteprice.home.ui;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class NewCarHeaderView$$ViewBinder<T extends NewCarHeaderView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.topAd = finder.castView(finder.findRequiredView(source, R.id.top_ad, "field 'topAd'"), R.id.top_ad, "field 'topAd'");
    target.topIndicator = finder.castView(finder.findRequiredView(source, R.id.top_indicator, "field 'topIndicator'"), R.id.top_indicator, "field 'topIndicator'");
    target.topAdLayout = finder.castView(finder.findRequiredView(source, R.id.top_ad_layout, "field 'topAdLayout'"), R.id.top_ad_layout, "field 'topAdLayout'");
    target.homeDefault = finder.castView(finder.findRequiredView(source, R.id.home_default, "field 'homeDefault'"), R.id.home_default, "field 'homeDefault'");
  }

  @Override public void unbind(T target) {
    target.topAd = null;
    target.topIndicator = null;
    target.topAdLayout = null;
    target.homeDefault = null;
  }
}
