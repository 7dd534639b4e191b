/*
 * Wires SearchActivity's search bar through ButterKnife. bind runs the parent binder first, then
 * looks up the required search_bar_layout view, casts it and stores it in mSearchBarView. unbind
 * clears the parent's fields and then nulls that field.
 */
package com.talderix.yxquoteprice.search.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.SearchBarView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_bar_layout, "field 'mSearchBarView'");
    target.mSearchBarView = finder.castView(view, R.id.search_bar_layout, "field 'mSearchBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchBarView = null;
  }
}
