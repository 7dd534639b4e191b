/*
 * Connects a SetupActivity to its layout. bind looks up each required view by id and stores the
 * title view, OK button, version label and password row in the activity's fields. It also gives
 * each clickable view a debounced listener that first reports the click through HookUtil and then
 * calls the matching activity handler. The superclass binder runs first in both bind and unbind,
 * so the base-class views are handled before these. unbind clears the four stored fields, and the
 * click listeners stay on the views.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class SetupActivity$$ViewBinder<T extends SetupActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base-class views are bound first. If a required view is missing in either layer,
        // findRequiredView fails with a message that names the field or method it was meant for.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.ok, "field 'button' and method 'OnOkLayoutCick'");
        target.button = finder.castView(view, R.id.ok, "field 'button'");
        // The debouncing listener ignores rapid repeat taps, so a double tap runs the handler once
        // instead of opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OnOkLayoutCick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = (View) finder.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout' and method 'OnPasswordLayoutCick'");
        target.mPasswordLayout = finder.castView(view, R.id.password_layout, "field 'mPasswordLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OnPasswordLayoutCick();
            }
        });
        // The customer service, version and about rows only need click handling. Each gets a
        // listener but no field, so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.customer_service_layout, "method 'OnCustomerServiceLayoutCick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OnCustomerServiceLayoutCick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.version_layout, "method 'OnVersionLayoutCick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OnVersionLayoutCick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.about_layout, "method 'OnAboutLayoutCick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                HookUtil.hookOnClick("doClick",p0);
                target.OnAboutLayoutCick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the four fields assigned in bind are nulled, which drops the activity's references
        // to those views.
        target.mTitleView = null;
        target.button = null;
        target.version = null;
        target.mPasswordLayout = null;
    }
}
