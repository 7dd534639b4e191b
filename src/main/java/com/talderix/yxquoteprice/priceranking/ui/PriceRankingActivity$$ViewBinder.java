/*
 * Binds PriceRankingActivity's views, click handlers and resource values, after the base
 * activity's binder has done its own part. bind looks up each id, casts the view into the named
 * field and attaches debouncing listeners that report to HookUtil and then call filterCar, order,
 * back or chooseCity. Last, it loads one colour and ten strings. unbind calls the base unbind and
 * then clears the ten view fields. The listeners and the resource values stay on the target.
 */
package com.talderix.yxquoteprice.priceranking.ui;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class PriceRankingActivity$$ViewBinder<T extends PriceRankingActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base class's views are bound before this class's fields
    // and handlers are added.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    // castView converts the found view to the field's declared type; a mismatch with the layout
    // shows up as an error that names the field.
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterView = finder.castView(view, R.id.filter_view, "field 'mFilterView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // A single lookup serves as both the mFilterTab field and the filterCar click target, so the
    // same view carries both.
    view = finder.findRequiredView(source, R.id.tab_view_car_filter, "field 'mFilterTab' and method 'filterCar'");
    target.mFilterTab = finder.castView(view, R.id.tab_view_car_filter, "field 'mFilterTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.filterCar();
      }
    });
    // The toolbar's right_text view is stored as mCity, and the activity shows the current city
    // name in it.
    view = finder.findRequiredView(source, R.id.right_text, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.right_text, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // The field receives the ViewStub itself; the activity inflates it later to get the no-data
    // view.
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    // The order tab, like the filter tab, is both a field and the click target for order().
    view = finder.findRequiredView(source, R.id.tab_view_order_type, "field 'mOrderTab' and method 'order'");
    target.mOrderTab = finder.castView(view, R.id.tab_view_order_type, "field 'mOrderTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.order();
      }
    });
    // left_layout and right_layout get only listeners, with no fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "method 'chooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", v);
        target.chooseCity();
      }
    });
    Resources res = finder.getContext(source).getResources();
    // The colour is read with the theme-less getColor, which returns the raw resource value.
    target.CITY_COLOR = res.getColor(R.color.color_background_394043);
    target.NO_CAR_STRING = res.getString(R.string.no_car_type);
    target.NO_PRICE_REDUCTION_CAR = res.getString(R.string.no_price_reduction_car);
    target.officialCustomerPhone = res.getString(R.string.official_customer_service_phone);
    target.callConsultStr = res.getString(R.string.call_consult);
    target.callStr = res.getString(R.string.call);
    target.cancelStr = res.getString(R.string.cancel);
    target.DISCOUNT_MOST_STRING = res.getString(R.string.discount_most);
    target.MOST_EXPENSIVE_STRING = res.getString(R.string.most_expensive);
    target.CHEAPEST_STRING = res.getString(R.string.cheapest);
    target.PRICE_RANKING_STRING = res.getString(R.string.price_reduction_ranking);
  }

  @Override public void unbind(T target) {
    // The base unbind runs first, then this class's own view fields are cleared.
    super.unbind(target);

    // Clearing the view fields releases them from the activity; string and colour fields keep
    // their values.
    target.mTitleView = null;
    target.mFilterView = null;
    target.mTitle = null;
    target.mArrow = null;
    target.mFilterTab = null;
    target.mCity = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewStubNoData = null;
    target.mOrderTab = null;
  }
}
