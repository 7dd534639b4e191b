/*
 * Binds DealerLocationActivity's views, click handlers and string resources, after the base binder
 * has bound its own parts, and clears the view fields again on unbind. Each view is looked up by
 * id as a required view, cast to the field's type and stored on the target. The two clickable
 * views get debounced listeners that report the click to HookUtil and then call the target's
 * handler. Six strings are loaded from the resources of the source's context.
 */
package com.talderix.yxquoteprice.dealerdetail.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class DealerLocationActivity$$ViewBinder<T extends DealerLocationActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited fields are set before this class adds the
    // activity's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_dealer_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_dealer_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_dealer_name, "field 'mTvDealerName'");
    target.mTvDealerName = finder.castView(view, R.id.tv_dealer_name, "field 'mTvDealerName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.rl_call_map, "method 'callMap'");
    // The debouncing listener drops clicks that arrive right after one it has handled, so a quick
    // double tap reaches callMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        HookUtil.hookOnClick("doClick", clickedView);
        target.callMap();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        HookUtil.hookOnClick("doClick", clickedView);
        target.call();
      }
    });
    // The strings are read from the context's resources at bind time, so they follow the locale in
    // effect then.
    Resources res = finder.getContext(source).getResources();
    target.CALL_CONSULT = res.getString(R.string.call_consult);
    target.CALL = res.getString(R.string.call);
    target.CANCEL = res.getString(R.string.cancel);
    target.KILOMETER = res.getString(R.string.kilometer);
    target.NO_PHONE_NUMBER = res.getString(R.string.no_phone_number);
    target.PLEASE_INSTALL_MAP_APP = res.getString(R.string.please_install_map_app);
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are cleared; the click listeners and strings stay on the target.
    super.unbind(target);

    target.mMapView = null;
    target.mTitleView = null;
    target.mTvType = null;
    target.mTvDealerName = null;
    target.mTvDistance = null;
    target.mTvAddress = null;
  }
}
