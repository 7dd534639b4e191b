/*
 * Binds FavoriteListActivity's title bar, pager and tab strip from the layout, and fills its color
 * and string fields from resources, after the base activity binder has done its own binding;
 * unbind clears only the three view references.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class FavoriteListActivity$$ViewBinder<T extends FavoriteListActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields handled by BaseAppCompatActivity$$ViewBinder are set
    // before this class's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a renamed id breaks at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingTab'");
    target.mSlidingTab = finder.castView(view, R.id.sliding_layout, "field 'mSlidingTab'");
    // Color and strings are read through the source's context; they are plain values, which is why
    // unbind leaves them in place.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.TEXT_COLOR = res.getColor(R.color.color_font_5a67ae);
    target.FAVORITE_CAR_LIST = res.getString(R.string.favorite_car_list);
    target.EDIT = res.getString(R.string.edit);
    target.CAR_SERIES = res.getString(R.string.car_series);
    target.FINISH = res.getString(R.string.finish);
    target.CAR_TYPE = res.getString(R.string.car_style);
    target.DEALER = res.getString(R.string.dealer);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mViewPager = null;
    target.mSlidingTab = null;
  }
}
