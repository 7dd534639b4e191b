/*
 * Binds the reset-password screen's views onto the activity's fields and wires its three click
 * handlers, after the base binder has bound its own views. Every click handler reports the clicked
 * view to HookUtil before it calls the activity method. unbind clears the same six fields again.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class ResetPasswordActivity$$ViewBinder<T extends com.talderix.yxquoteprice.user.ui.ResetPasswordActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  /**
   * The super call comes first, so the base class's views are bound before this screen's.
   * findRequiredView fails with the quoted description if the id is not in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.password_again, "field 'passwordAgainEditText'");
    target.passwordAgainEditText = finder.castView(view, R.id.password_again, "field 'passwordAgainEditText'");
    view = finder.findRequiredView(source, R.id.password_show, "field 'passwordShow' and method 'showPasswordOnCick'");
    target.passwordShow = finder.castView(view, R.id.password_show, "field 'passwordShow'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a quick double tap runs showPasswordOnCick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The analytics hook runs before the activity method, so the click is recorded even if
        // that method throws.
        HookUtil.hookOnClick("doClick", v);
        target.showPasswordOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.password_again_show, "field 'passwordAgainShow' and method 'showPasswordAgainOnCick'");
    target.passwordAgainShow = finder.castView(view, R.id.password_again_show, "field 'passwordAgainShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HookUtil.hookOnClick("doClick", v);
        target.showPasswordAgainOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'OKOnCick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HookUtil.hookOnClick("doClick", v);
        target.OKOnCick();
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay on the views, and they still
   * hold the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.passwordEditText = null;
    target.passwordAgainEditText = null;
    target.passwordShow = null;
    target.passwordAgainShow = null;
    target.mTitleView = null;
    target.ok = null;
  }
}
