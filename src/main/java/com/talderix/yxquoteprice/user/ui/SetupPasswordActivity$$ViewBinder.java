/*
 * Binds SetupPasswordActivity's password field, show-password checkbox, title view and OK button
 * by id, after the base binder runs. Debounced clicks on the checkbox and the OK button are each
 * reported through HookUtil and then passed to showPasswordOnCick and OKOnCick. unbind nulls
 * exactly those four fields after the base unbind.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class SetupPasswordActivity$$ViewBinder<T extends SetupPasswordActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
        // The checkbox gets a click listener rather than a checked-change listener, and a click
        // toggles the box before the listener runs. The handler therefore reads the new state from
        // isChecked on each tap.
        view = (View) finder.findRequiredView(source, R.id.password_show, "field 'passwordShow' and method 'showPasswordOnCick'");
        target.passwordShow = finder.castView(view, R.id.password_show, "field 'passwordShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.showPasswordOnCick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        // If R.id.ok is missing from the layout, binding fails with a message that names both the
        // field and the method.
        view = (View) finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'OKOnCick'");
        target.ok = finder.castView(view, R.id.ok, "field 'ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OKOnCick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.passwordEditText = null;
        target.passwordShow = null;
        target.mTitleView = null;
        target.ok = null;
    }
}
