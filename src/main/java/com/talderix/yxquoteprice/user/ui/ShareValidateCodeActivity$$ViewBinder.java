/*
 * Binds the share-validate-code screen's views to the activity's fields and connects their
 * listeners. bind runs the parent binder, then looks up each required view by id, casts it, and
 * stores it on the target. The get-code and OK views get click listeners that report the click to
 * HookUtil and then call the activity's handler. The phone and code fields get focus listeners
 * that pass hasFocus to the activity. unbind runs the parent, then nulls every field that bind
 * set, so the views can be released.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class ShareValidateCodeActivity$$ViewBinder<T extends ShareValidateCodeActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the base activity's views are bound before this
        // screen's views.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error that includes the quoted description if the layout
        // has no view with this id, so a missing id shows up at bind time.
        view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
        target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
        view = finder.findRequiredView(source, R.id.validate_code, "field 'validateCode' and method 'getValidateCode'");
        target.validateCode = finder.castView(view, R.id.validate_code, "field 'validateCode'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap asks for only one code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click is reported to HookUtil before the handler runs, so it is recorded
                // even if the handler throws.
                HookUtil.hookOnClick("doClick",v);
                target.getValidateCode();
            }
        });
        view = finder.findRequiredView(source, R.id.tel, "field 'telEditText' and method 'telNumFocusChange'");
        target.telEditText = finder.castView(view, R.id.tel, "field 'telEditText'");
        ((View) view).setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener(){
                    @Override
                    public void onFocusChange(android.view.View v, boolean hasFocus){
                        target.telNumFocusChange(hasFocus);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCodeEditText' and method 'VerificationCodeFocusChange'");
        target.verificationCodeEditText = finder.castView(view, R.id.verification_code, "field 'verificationCodeEditText'");
        ((View) view).setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener(){
                    @Override
                    public void onFocusChange(android.view.View v, boolean hasFocus){
                        target.VerificationCodeFocusChange(hasFocus);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tel_layout, "field 'telLayout'");
        target.telLayout = finder.castView(view, R.id.tel_layout, "field 'telLayout'");
        view = finder.findRequiredView(source, R.id.verification_code_layout, "field 'verificationCodeLayout'");
        target.verificationCodeLayout = finder.castView(view, R.id.verification_code_layout, "field 'verificationCodeLayout'");
        view = finder.findRequiredView(source, R.id.tel_err, "field 'telErrImage'");
        target.telErrImage = finder.castView(view, R.id.tel_err, "field 'telErrImage'");
        view = finder.findRequiredView(source, R.id.verification_code_err, "field 'verificationCodeErrImage'");
        target.verificationCodeErrImage = finder.castView(view, R.id.verification_code_err, "field 'verificationCodeErrImage'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'OKOnCick'");
        target.ok = finder.castView(view, R.id.ok, "field 'ok'");
        // The OK button is debounced and reported in the same way as the get-code link.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick",v);
                target.OKOnCick();
            }
        });
        view = finder.findRequiredView(source, R.id.bind_phone_tips, "field 'bindPhoneTips'");
        target.bindPhoneTips = finder.castView(view, R.id.bind_phone_tips, "field 'bindPhoneTips'");
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled after the parent unbinds; CountdownTask checks countdown for null, so
        // it can tell the views are gone.
        super.unbind(target);
        target.countdown = null;
        target.validateCode = null;
        target.telEditText = null;
        target.verificationCodeEditText = null;
        target.telLayout = null;
        target.verificationCodeLayout = null;
        target.telErrImage = null;
        target.verificationCodeErrImage = null;
        target.mTitleView = null;
        target.ok = null;
        target.bindPhoneTips = null;
    }
}
