/*
 * Copies ScanMoreImageActivity's view and string fields from an inflated layout. After the parent
 * binder runs, bind looks up four required views by id, casts each into its target field, and
 * reads the no-data hint text from the source's resources. unbind nulls the four view fields and
 * leaves NO_CAR_IMAGE set.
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

public class ScanMoreImageActivity$$ViewBinder<T extends ScanMoreImageActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first, so base-class fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    // The hint string comes from the Context of the same source the views were found in.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.NO_CAR_IMAGE = res.getString(R.string.no_car_image);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only view references are cleared; NO_CAR_IMAGE keeps its text.
    target.mRecyclerView = null;
    target.mTitleView = null;
    target.viewStubNoData = null;
    target.mRefreshLayout = null;

  }
}
