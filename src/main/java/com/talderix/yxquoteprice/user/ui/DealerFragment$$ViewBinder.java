/*
 * Connects a DealerFragment to its layout. bind casts the enquiry list, refresh layout, edit bar
 * and empty-state stub into the fragment's fields, and sends clicks on the two delete buttons to
 * deleteAllData and deleteData. It also copies seven string resources into the fragment. unbind
 * clears only the four view fields and leaves the strings set. Each click is reported to HookUtil
 * before the fragment method runs.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class DealerFragment$$ViewBinder<T extends com.talderix.yxquoteprice.user.ui.DealerFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout has to
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.enquiry_list_view, "field 'mLoadListview'");
    target.mLoadListview = finder.castView(view, R.id.enquiry_list_view, "field 'mLoadListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
    view = finder.findRequiredView(source, R.id.tv_delete_all, "method 'deleteAllData'");
    // The debouncing listener ignores a click that arrives before it re-enables itself, so a fast
    // double tap triggers the delete action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        HookUtil.hookOnClick("doClick", p0);
        target.deleteAllData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'deleteData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        HookUtil.hookOnClick("doClick", p0);
        target.deleteData();
      }
    });
    // Texts are read from the source's resources at bind time and follow the locale in effect
    // then.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.PLEASE_SELECT_ITEM = res.getString(R.string.please_select_item);
    target.CONFIRM_DELETE_ALL_DATA = res.getString(R.string.confirm_delete_all_browsing_history_data);
    target.HINT_OK = res.getString(R.string.hint_ok);
    target.HINT_CANCEL = res.getString(R.string.hint_cancel);
    target.DELETE_SUCCESSFUL = res.getString(R.string.delete_successful);
    target.DELETE_FAILED = res.getString(R.string.delete_failed);
    target.NO_BROWSING_HISTORY_DATA = res.getString(R.string.no_browsing_history_data);
  }

  @Override
  public void unbind(T target) {
    // Only the views are released; string fields and listeners stay as bound.
    target.mLoadListview = null;
    target.mRefreshLayout = null;
    target.llEdit = null;
    target.viewStubNoData = null;
  }
}
