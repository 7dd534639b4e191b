/*
 * Connects NewCarFragment to its layout. bind looks up six required views in source, casts each
 * one to its field's type and stores it on the target. It then attaches a debounced click listener
 * to the left layout that forwards to OnCityCick. unbind sets the six fields back to null but
 * leaves the click listener on its view.
 */
package com.talderix.yxquoteprice.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class NewCarFragment$$ViewBinder<T extends NewCarFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when an id is absent, so every id
    // here must exist in source before bind runs.
    target.textView = finder.castView(finder.findRequiredView(source, R.id.left_text, "field 'textView'"), R.id.left_text, "field 'textView'");
    target.mSearchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'"), R.id.search_layout, "field 'mSearchLayout'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_new_car, "field 'mRefreshLayout'"), R.id.refresh_new_car, "field 'mRefreshLayout'");
    target.fancyIndexer = finder.castView(finder.findRequiredView(source, R.id.bar, "field 'fancyIndexer'"), R.id.bar, "field 'fancyIndexer'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.mErrLayout = finder.castView(finder.findRequiredView(source, R.id.err_layout, "field 'mErrLayout'"), R.id.err_layout, "field 'mErrLayout'");

    View view;
    view = finder.findRequiredView(source, R.id.left_layout, "method 'OnCityCick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The click goes to HookUtil.hookOnClick first, then to the fragment's handler.
        HookUtil.hookOnClick("doClick", v);
        target.OnCityCick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.mSearchLayout = null;
    target.mRefreshLayout = null;
    target.fancyIndexer = null;
    target.mListView = null;
    target.mErrLayout = null;
  }
}
