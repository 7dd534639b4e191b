/*
 * Binds and releases SearchAssoFragment's result list. bind requires asso_result_listview_id to
 * exist in the source and casts it into mAssoResultListView.
 */
package com.talderix.yxquoteprice.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class SearchAssoFragment$$ViewBinder<T extends SearchAssoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.asso_result_listview_id, "field 'mAssoResultListView'");
    target.mAssoResultListView = finder.castView(view, R.id.asso_result_listview_id, "field 'mAssoResultListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference here turns the fragment's mAssoResultListView null checks into
    // no-ops.
    target.mAssoResultListView = null;
  }
}
