/*
 * Connects FavoriteDealerFragment's views, click handlers and strings to its layout and resources
 * through ButterKnife's Finder. bind looks up each required view by id and casts it into the
 * target's field. It then attaches debouncing click listeners that forward to deleteAllData and
 * deleteData, and copies seven string resources into the fragment. unbind only nulls the four view
 * fields.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class FavoriteDealerFragment$$ViewBinder<T extends FavoriteDealerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the source, so every view here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.enquiry_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.enquiry_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    view = finder.findRequiredView(source, R.id.tv_delete_all, "method 'deleteAllData'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap cannot start two delete
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The hook receives the tapped view before the fragment's handler runs, for both delete
        // buttons alike.
        HookUtil.hookOnClick("doClick", view);

        target.deleteAllData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'deleteData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        HookUtil.hookOnClick("doClick", view);

        target.deleteData();
      }
    });
    // Strings are read through the source's Context, so they come from the resources of the
    // current configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.PLEASE_SELECT_ITEM = res.getString(R.string.please_select_item);
    target.HINT_OK = res.getString(R.string.hint_ok);
    target.HINT_CANCEL = res.getString(R.string.hint_cancel);
    target.DELETE_SUCCESSFUL = res.getString(R.string.delete_successful);
    target.DELETE_FAILED = res.getString(R.string.delete_failed);
    target.CONFIRM_DELETE_ALL_DATA = res.getString(R.string.confirm_delete_all_favorite_data);
    target.NO_FAVORITE_DATA = res.getString(R.string.no_favorite_data);
  }

  /**
   * The string fields and the click listeners on the views are left in place; only the view
   * references are released.
   */
  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.llEdit = null;
    target.viewStubNoData = null;
  }
}
