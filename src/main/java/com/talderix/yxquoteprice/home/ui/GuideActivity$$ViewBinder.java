/*
 * Connects GuideActivity's three annotated view fields to views in its layout through ButterKnife,
 * and sets them back to null on unbind.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is missing from the source, so
   * the guide layout must define all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'mGuideViewPager'");
    target.mGuideViewPager = finder.castView(view, R.id.guide_viewpager, "field 'mGuideViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.guide_spalsh_next, "field 'goHome'");
    target.goHome = finder.castView(view, R.id.guide_spalsh_next, "field 'goHome'");
  }

  /**
   * Reached through ButterKnife.unbind in GuideActivity.onDestroy; it drops the view references.
   */
  @Override public void unbind(T target) {
    target.mGuideViewPager = null;
    target.indicator = null;
    target.goHome = null;
  }
}
