/*
 * Connects a FavoriteCarSeriesFragment to its inflated layout. bind looks up each required view by
 * id and casts it into the matching fragment field. It wires the two delete buttons to the
 * fragment's delete methods through debounced click listeners, then copies seven string resources
 * into the fragment's text fields. unbind clears only the four view fields, so the strings and
 * click listeners stay in place.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class FavoriteCarSeriesFragment$$ViewBinder<T extends FavoriteCarSeriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method the view is for, so a missing or wrongly
    // typed view can be reported against it.
    view = finder.findRequiredView(source, R.id.favorite_list_view, "field 'mLoadListview'");
    target.mLoadListview = finder.castView(view, R.id.favorite_list_view, "field 'mLoadListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    view = finder.findRequiredView(source, R.id.tv_delete_all, "method 'deleteAllData'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens only one
    // delete-all dialog. HookUtil is given each accepted click before the fragment's handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          HookUtil.hookOnClick("doClick", clickedView);
        target.deleteAllData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'deleteData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          HookUtil.hookOnClick("doClick", clickedView);
        target.deleteData();
      }
    });
    // The strings are resolved through the context that owns source, so they match that context's
    // resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.PLEASE_SELECT_ITEM = res.getString(R.string.please_select_item);
    target.CONFIRM_DELETE_ALL_FAVORITE_RECORDS = res.getString(R.string.confirm_delete_all_favorite_data);
    target.HINT_OK = res.getString(R.string.hint_ok);
    target.HINT_CANCEL = res.getString(R.string.hint_cancel);
    target.DELETE_SUCCESSFUL = res.getString(R.string.delete_successful);
    target.DELETE_FAILED = res.getString(R.string.delete_failed);
    target.NO_FAVORITE_DATA = res.getString(R.string.no_favorite_data);
  }

  @Override
  public void unbind(T target) {
    target.mLoadListview = null;
    target.mRefreshLayout = null;
    target.llEdit = null;
    target.viewStubNoData = null;

  }
}
