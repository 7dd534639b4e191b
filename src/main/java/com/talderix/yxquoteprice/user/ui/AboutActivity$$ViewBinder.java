/*
 * Binds AboutActivity's views once its layout is in place. The superclass binding runs first. Then
 * the title bar and version text are looked up by id and cast into their fields, and the phone
 * view gets a debounced click listener. That listener logs the click through HookUtil and then
 * calls OnPhone. unbind clears only the two fields and leaves the phone listener on its view.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) finder.castView(view, R.id.version, "field 'version'");
    // The phone view is required but not kept in a field, so only the listener holds on to target.
    view = finder.findRequiredView(source, R.id.phone, "method 'OnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        HookUtil.hookOnClick("doClick", v);target.OnPhone();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.version = null;
  }
}
