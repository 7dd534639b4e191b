/*
 * Binds CompareParamActivity's views, click handlers and strings from its layout and resources,
 * then clears the view references on unbind. In bind, the base binder runs first. Each required
 * view is then looked up by id, cast to its field's type and assigned. The filter button and the
 * back icon also get click listeners that log the tap through HookUtil before calling the
 * activity's filterParam or back. Three strings are read once from the source's resources. unbind
 * nulls only the view fields and leaves the strings set.
 */
package com.talderix.yxquoteprice.comparecar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.carparam.ui.CarTypeParamHeaderView;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CompareParamActivity$$ViewBinder<T extends CompareParamActivity> extends BaseAppCompatActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The base binder binds the fields declared in BaseAppCompatActivity before this class binds
    // its own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error.
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    view = (View) finder.findRequiredView(source, R.id.compare_page_header_view, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.compare_page_header_view, "field 'mHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.compare_page_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.compare_page_listview, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.compare_page_pop_btn, "field 'mParamFilterBtn' and method 'filterParam'");
    target.mParamFilterBtn = finder.castView(view, R.id.compare_page_pop_btn, "field 'mParamFilterBtn'");
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls filterParam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        HookUtil.hookOnClick("doClick",view);
        target.filterParam();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_full_screen_back, "field 'mIconBack' and method 'back'");
    target.mIconBack = finder.castView(view, R.id.iv_full_screen_back, "field 'mIconBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        HookUtil.hookOnClick("doClick",view);
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top_line_view, "field 'mLine'");
    // mLine is a plain View, so it needs no cast.
    target.mLine = view;
    // The strings come from the same source the views were found in.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.CAR_TYPE_COMPARE = res.getString(R.string.car_type_compare);
    target.NO_COMPARE_CAR_DATA = res.getString(R.string.no_compare_car_data);
    target.LANDSCAPE_MORE_CAR_TYPE = res.getString(R.string.landscape_more_car_type);
  }

  @Override
  public void unbind(T target) {
    // Strings are left untouched because they hold no reference to the view hierarchy.
    super.unbind(target);
    target.mTitleView = null;
    target.viewStubNoData = null;
    target.mHeaderView = null;
    target.mListView = null;
    target.mParamFilterBtn = null;
    target.mIconBack = null;
    target.mLine = null;
  }
}
