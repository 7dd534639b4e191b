/*
 * Binds three views of BrowsingHistoryActivity and fills its resource fields. The views are the
 * title bar, the tab strip and the pager. The resource fields are one color and four strings.
 * Views are found and cast by id first, then the color and strings are read from the resources of
 * the source's context. unbind clears only the three view fields, so the color and strings keep
 * their values.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.slidingtab.SlidingTabLayout;

public class BrowsingHistoryActivity$$ViewBinder<T extends BrowsingHistoryActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.sliding_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (SetScrollViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // Resources come from the context of the bound source, so the strings follow that context's
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.TEXT_COLOR = res.getColor(R.color.color_font_5a67ae);
    target.CAR_SERIES = res.getString(R.string.car_series);
    target.DEALER = res.getString(R.string.dealer);
    target.EDIT = res.getString(R.string.edit);
    target.FINISH = res.getString(R.string.finish);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
