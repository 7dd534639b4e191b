/*
 * Binds a SummarizeFragment's view fields to views looked up by resource id in the source, adds a
 * click handler on the compare button, and loads one string resource. The click handler records
 * the click through HookUtil and then calls onCompare. unbind clears the view fields so the
 * fragment no longer holds those views. bind must run before the fragment reads any of these
 * fields.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class SummarizeFragment$$ViewBinder<T extends SummarizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.summarize_list_view, "field 'summarize_list_view'");
    target.summarize_list_view = finder.castView(view, R.id.summarize_list_view, "field 'summarize_list_view'");
    view = finder.findRequiredView(source, R.id.refresh_summarize, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_summarize, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fixView, "field 'mFixedView'");
    target.mFixedView = finder.castView(view, R.id.fixView, "field 'mFixedView'");
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
    // The two line views are plain View fields, so they are assigned without a cast.
    target.view_bottom_line = view;
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'view_top_line'");
    target.view_top_line = view;
    view = finder.findRequiredView(source, R.id.fix_year, "field 'fix_year'");
    target.fix_year = finder.castView(view, R.id.fix_year, "field 'fix_year'");
    view = finder.findRequiredView(source, R.id.err_layout, "field 'mErrLayout'");
    target.mErrLayout = finder.castView(view, R.id.err_layout, "field 'mErrLayout'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_badge_more, "field 'tvBadgeMore'");
    target.tvBadgeMore = finder.castView(view, R.id.tv_badge_more, "field 'tvBadgeMore'");
    view = finder.findRequiredView(source, R.id.tv_badge, "field 'tvBadge'");
    target.tvBadge = finder.castView(view, R.id.tv_badge, "field 'tvBadge'");
    view = finder.findRequiredView(source, R.id.rl_compare, "field 'rlCompare'");
    target.rlCompare = finder.castView(view, R.id.rl_compare, "field 'rlCompare'");
    view = finder.findRequiredView(source, R.id.sdv_compare, "method 'onCompare'");
    // DebouncingOnClickListener drops taps that arrive before its reset runs, so a quick double
    // tap opens the compare list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
final String nameMethod = "doClick";
HookUtil.hookOnClick(nameMethod, view);
target.onCompare();
      }
    });
    // The string is read once from the source's context and unbind leaves it set, unlike the view
    // fields.
    target.ADD_30_CARS_AT_MOST = finder.getContext(source).getResources().getString(R.string.add_30_cars_at_most);
  }

  @Override
  public void unbind(T target) {
    // The compare button's listener is not stored in any field, so there is nothing to clear for
    // it here.
    target.summarize_list_view = null;
    target.mRefreshLayout = null;
    target.mFixedView = null;
    target.view_bottom_line = null;
    target.view_top_line = null;
    target.fix_year = null;
    target.mErrLayout = null;
    target.rlRoot = null;
    target.tvBadgeMore = null;
    target.tvBadge = null;
    target.rlCompare = null;
  }
}
