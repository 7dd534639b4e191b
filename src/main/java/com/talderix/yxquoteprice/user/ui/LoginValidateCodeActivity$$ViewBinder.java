/*
 * Wires the login activity's views and listeners into the activity. bind looks up each view by
 * resource id from the source through the ButterKnife finder and casts it into the matching field
 * of the target. It then attaches click or focus listeners that forward to the target's handler
 * methods. unbind sets each field that bind filled back to null. In both methods the superclass
 * runs first, and bind must finish before code on the target uses these fields.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.MyEditText;
import com.talderix.yxquoteprice.view.TitleView;

/**
 * 登录界面
 */

public class LoginValidateCodeActivity$$ViewBinder<T extends LoginValidateCodeActivity>
		extends BaseAppCompatActivity$$ViewBinder<T> {
	/**
	 * Binds each view in turn after the superclass binding. Every lookup uses findRequiredView, so
	 * a missing id makes the bind fail. The failure message names the field, and any handler
	 * method, using the description string passed with the lookup.
	 */
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		// castView fails the bind with that same description if the view at the id is not of the
		// cast type, here TextView.
		target.countdown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.countdown, "field 'countdown'"), R.id.countdown, "field 'countdown'");
		View validateCodeView;
		// The view is kept in a local variable because it is used twice: it becomes the
		// validateCode field and also the source of clicks that call getValidateCode.
		validateCodeView = (View) finder.findRequiredView(source, R.id.validate_code,
				"field 'validateCode' and method 'getValidateCode'");
		target.validateCode = (TextView) finder.castView(validateCodeView, R.id.validate_code,
				"field 'validateCode'");
		// ButterKnife's DebouncingOnClickListener ignores a click that follows the previous one
		// too closely, so a quick double tap reaches getValidateCode only once.
		validateCodeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				// HookUtil.hookOnClick gets the callback name and the clicked view before the
				// target handler runs; every click listener in this method uses the same pairing.
				com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", view);
				target.getValidateCode();
			}
		});
		View telView;
		// Focus handlers use a plain OnFocusChangeListener with no debouncing and no hook call,
		// and pass only the hasFocus flag to the target.
		telView = (View) finder.findRequiredView(source, R.id.tel,
				"field 'telEditText' and method 'telNumFocusChange'");
		target.telEditText = (MyEditText) finder.castView(telView, R.id.tel, "field 'telEditText'");
		((View) telView).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean hasFocus) {
				// Called on both focus gain and focus loss; the target decides what each case
				// does.
				target.telNumFocusChange(hasFocus);
			}
		});
		View verificationCodeView;
		verificationCodeView = (View) finder.findRequiredView(source, R.id.verification_code,
				"field 'verificationCodeEditText' and method 'VerificationCodeFocusChange'");
		target.verificationCodeEditText = (MyEditText) finder.castView(verificationCodeView, R.id.verification_code,
				"field 'verificationCodeEditText'");
		((View) verificationCodeView).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean hasFocus) {
				target.VerificationCodeFocusChange(hasFocus);
			}
		});
		// Views that have no handler are looked up and cast in one expression, with the same
		// required-view failure rules.
		target.telLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tel_layout, "field 'telLayout'"), R.id.tel_layout, "field 'telLayout'");
		target.verificationCodeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_validate_code, "field 'verificationCodeLayout'"), R.id.layout_validate_code, "field 'verificationCodeLayout'");
		target.loginPasswordLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_login_password, "field 'loginPasswordLayout'"), R.id.layout_login_password, "field 'loginPasswordLayout'");
		target.telErrImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tel_err, "field 'telErrImage'"), R.id.tel_err, "field 'telErrImage'");
		target.verificationCodeErrImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.verification_code_err, "field 'verificationCodeErrImage'"), R.id.verification_code_err, "field 'verificationCodeErrImage'");
		View passwordView;
		passwordView = (View) finder.findRequiredView(source, R.id.password,
				"field 'password' and method 'OnLoginPasswordCick'");
		target.password = (TextView) finder.castView(passwordView, R.id.password, "field 'password'");
		passwordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", view);
				target.OnLoginPasswordCick();
			}
		});
		View forgetPasswordView;
		forgetPasswordView = (View) finder.findRequiredView(source, R.id.forget_password,
				"field 'forgetPassword' and method 'forgetPasswordOnCick'");
		target.forgetPassword = (TextView) finder.castView(forgetPasswordView, R.id.forget_password,
				"field 'forgetPassword'");
		forgetPasswordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", view);
				target.forgetPasswordOnCick();
			}
		});
		View passwordTelView;
		passwordTelView = (View) finder.findRequiredView(source, R.id.password_tel,
				"field 'passwordTelEditText' and method 'passwordTelNumFocusChange'");
		target.passwordTelEditText = (MyEditText) finder.castView(passwordTelView, R.id.password_tel,
				"field 'passwordTelEditText'");
		((View) passwordTelView).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean hasFocus) {
				target.passwordTelNumFocusChange(hasFocus);
			}
		});
		View newPasswordView;
		newPasswordView = (View) finder.findRequiredView(source, R.id.new_password,
				"field 'newPasswordEditText' and method 'passwordNumFocusChange'");
		target.newPasswordEditText = (MyEditText) finder.castView(newPasswordView, R.id.new_password,
				"field 'newPasswordEditText'");
		((View) newPasswordView).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean hasFocus) {
				target.passwordNumFocusChange(hasFocus);
			}
		});
		target.passwordTelErrImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.password_tel_err, "field 'passwordTelErrImage'"), R.id.password_tel_err, "field 'passwordTelErrImage'");
		View newPasswordShowView;
		newPasswordShowView = (View) finder.findRequiredView(source, R.id.new_password_show,
				"field 'newPasswordShow' and method 'showPasswordOnCick'");
		// The checkbox is bound as a click source rather than a checked-change listener, so
		// showPasswordOnCick reads isChecked itself after each click.
		target.newPasswordShow = (CheckBox) finder.castView(newPasswordShowView, R.id.new_password_show,
				"field 'newPasswordShow'");
		newPasswordShowView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", view);
				target.showPasswordOnCick();
			}
		});
		target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
		// The view at login_third_party_layout must be a LoginThirdPartyView, or castView fails
		// the whole bind.
		target.thirdPartyLayout = (LoginThirdPartyView) finder.castView((View) finder.findRequiredView(source, R.id.login_third_party_layout, "field 'thirdPartyLayout'"), R.id.login_third_party_layout, "field 'thirdPartyLayout'");
		View okView;
		// ok is bound last, as both a field and the source of OKOnCick clicks.
		okView = (View) finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'OKOnCick'");
		target.ok = (Button) finder.castView(okView, R.id.ok, "field 'ok'");
		okView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				com.talderix.yxquoteprice.analytics.utils.HookUtil.hookOnClick("doClick", view);
				target.OKOnCick();
			}
		});
	}

	/**
	 * Runs the superclass unbind first, then nulls each of the fields bind assigned. The listeners
	 * attached in bind are not removed from the views.
	 */
	@Override
	public void unbind(final T target) {
		super.unbind(target);

		target.countdown = null;
		target.validateCode = null;
		target.telEditText = null;
		target.verificationCodeEditText = null;
		target.telLayout = null;
		target.verificationCodeLayout = null;
		target.loginPasswordLayout = null;
		target.telErrImage = null;
		target.verificationCodeErrImage = null;
		target.password = null;
		target.forgetPassword = null;
		target.passwordTelEditText = null;
		target.newPasswordEditText = null;
		target.passwordTelErrImage = null;
		target.newPasswordShow = null;
		target.mTitleView = null;
		target.thirdPartyLayout = null;
		target.ok = null;
	}
}
