/*
 * Binds the dealer list, the refresh layout and the no-data ViewStub into PriceReductionFragment,
 * failing with the field's name if any id is missing. It then reads five string resources into the
 * fragment's fields. unbind clears only the three views, so the strings keep their values.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * There is no superclass binder here, so bind and unbind handle only this fragment's own fields.
 */
public class PriceReductionFragment$$ViewBinder<T extends PriceReductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.price_reduction_list_view, "field 'mLoadListview'");
    target.mLoadListview = finder.castView(view, R.id.price_reduction_list_view, "field 'mLoadListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    // The strings are resolved through the context of the source, so they follow that context's
    // resources and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.officialCustomerPhone = res.getString(R.string.official_customer_service_phone);
    target.callConsultStr = res.getString(R.string.call_consult);
    target.callStr = res.getString(R.string.call);
    target.cancelStr = res.getString(R.string.cancel);
    target.NO_PRICE_REDUCTION_CAR = res.getString(R.string.no_price_reduction_car);
  }

  @Override public void unbind(T target) {

    target.mLoadListview = null;
    target.mRefreshLayout = null;
    target.viewStubNoData = null;
  }
}
