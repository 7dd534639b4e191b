/*
 * ButterKnife view binder for CarTypeParamFragment: bind looks up five views by id in the given
 * source, casts each to its field's type and stores it on the fragment, and unbind clears those
 * same fields.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarTypeParamFragment$$ViewBinder<T extends CarTypeParamFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all five
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.param_page_header_view, "field 'mCarTypeParamHeaderView'");
    target.mCarTypeParamHeaderView = (CarTypeParamHeaderView) finder.castView(view, R.id.param_page_header_view, "field 'mCarTypeParamHeaderView'");
    view = finder.findRequiredView(source, R.id.param_page_listview, "field 'mParamPageListView'");
    target.mParamPageListView = (PinnedSectionListView) finder.castView(view, R.id.param_page_listview, "field 'mParamPageListView'");
    view = finder.findRequiredView(source, R.id.param_page_pop_btn, "field 'mParamPagePopBtn'");
    target.mParamPagePopBtn = (SimpleDraweeView) finder.castView(view, R.id.param_page_pop_btn, "field 'mParamPagePopBtn'");
    view = finder.findRequiredView(source, R.id.err_layout, "field 'mErrLayout'");
    target.mErrLayout = (LinearLayout) finder.castView(view, R.id.err_layout, "field 'mErrLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the old view hierarchy be released while the fragment instance
    // lives on.
    target.mCarTypeParamHeaderView = null;
    target.mParamPageListView = null;
    target.mParamPagePopBtn = null;
    target.mErrLayout = null;
    target.mMainLayout = null;
  }
}
