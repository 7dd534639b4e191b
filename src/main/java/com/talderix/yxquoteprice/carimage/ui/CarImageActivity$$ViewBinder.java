/*
 * Copies CarImageActivity's view and string fields from an inflated layout. bind first lets the
 * parent binder fill its own fields. It then looks up four required views by id, casts each into
 * the matching target field, and reads four strings from the source's resources. unbind nulls only
 * the four view fields; the strings stay set.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CarImageActivity$$ViewBinder<T extends CarImageActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first, so base-class fields are set before this class's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    // Strings are read through the same source whose views were just looked up, using its
    // Context's resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.CAR_STYLE = res.getString(R.string.car_style);
    target.CAR_IMAGE = res.getString(R.string.car_image);
    target.COLOR = res.getString(R.string.color);
    target.NO_CAR_IMAGE = res.getString(R.string.no_car_image);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // CAR_STYLE, CAR_IMAGE, COLOR and NO_CAR_IMAGE are left set, since they hold no view
    // references.
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.viewStubNoData = null;

  }
}
