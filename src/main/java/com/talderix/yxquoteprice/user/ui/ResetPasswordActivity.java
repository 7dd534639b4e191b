/*
 * Lets the user type a new password twice and submit it through ChangePasswordPresenter. The mode
 * (104 or 105, default 104) comes from saved state or the launching intent in onCreateBundle, and
 * initView uses it to pick the title. Two text watchers share the passwordValid and
 * passwordAgainValid flags and enable OK only when both fields hold at least 6 characters. OK then
 * compares the texts and either shows an error toast or passes the password to the presenter.
 * initData registers the activity in ActivityStack under a timestamped tag that onDestroy removes.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.contract.ExitContract;
import com.talderix.yxquoteprice.user.presenter.ChangePasswordPresenter;
import com.talderix.yxquoteprice.user.state.ActivityStack;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.Date;

public class ResetPasswordActivity extends BaseAppCompatActivity implements ExitContract.ExitView {

    @Bind(R.id.password)
    EditText passwordEditText;
    @Bind(R.id.password_again)
    EditText passwordAgainEditText;
    @Bind(R.id.password_show)
    CheckBox passwordShow;
    @Bind(R.id.password_again_show)
    CheckBox passwordAgainShow;
    @Bind(R.id.ok)
    Button ok;
    @Bind(R.id.title_view)
    TitleView mTitleView;

    // 104: retrieve password, 105: new password
    private int mode;
    /**
     * Created and attached in initData, so it stays null until initData has run; onDestroy checks
     * for that.
     */
    private ChangePasswordPresenter presenter;
    /**
     * Each watcher writes one of these flags and reads both of them, so the OK state depends on
     * whichever field changed last.
     */
    private boolean passwordValid = false;
    private boolean passwordAgainValid = false;
    private String tag = "";
    /**
     * The mode goes into the "type" extra that onCreateBundle reads, and request code 10002 lets
     * the calling activity recognise the result.
     */
    public static void start(Activity activity, int type){
        Intent intent = new Intent(activity,ResetPasswordActivity.class);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent, 10002);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            ResetPasswordActivity.this.finish();
        }
    }

    @OnClick(R.id.ok)
    void OKOnCick() {
        // Only equality is checked here; the 6-character minimum is enforced only because OK stays
        // disabled until then. For example, "abc123" against "abc124" shows the toast and sends
        // nothing.
        if (!passwordEditText.getText().toString().equals(passwordAgainEditText.getText().toString())) {
            showToast(getString(R.string.err_reset_password));
        } else {
            presenter.changePassword(passwordEditText.getText().toString());
        }
    }

    @OnClick(R.id.password_show)
    void showPasswordOnCick() {
        // When checked, the field shows plain text; when unchecked, it shows masked dots.
        if (passwordShow.isChecked()) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor after the last character once the display mode has changed.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    @OnClick(R.id.password_again_show)
    void showPasswordAgainOnCick() {
        if (passwordAgainShow.isChecked()) {
            passwordAgainEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passwordAgainEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        passwordAgainEditText.setSelection(passwordAgainEditText.getText().length());
    }


    @Override
    public void exitApp() {
        // Finishes every activity registered in ActivityStack, including this one under its tag.
        ActivityStack.getInstance().finishAll();
    }

    public void showToast(String toast) {
        ToastUtils.show(this,toast);
    }

    @Override
    public Context getContext() {
        return ResetPasswordActivity.this;
    }

    // Enables the OK button once both passwords have at least 6 characters
    private class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's own text rather than s. For example, 5 characters sets the flag to
            // false and 6 sets it to true.
            if(passwordEditText.getText().toString().length() >=6) {
                passwordValid = true;
            }else{
                 passwordValid = false;
            }

            // Enabling needs the flag set by PasswordAgainWatcher too, so filling only this field
            // never enables OK.
            if(passwordAgainValid && passwordValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            }else{
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class PasswordAgainWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same 6-character rule as PasswordWatcher, applied to the confirmation field.
            if(passwordAgainEditText.getText().toString().length() >=6) {
                passwordAgainValid = true;
            }else{
                passwordAgainValid = false;
            }

            if(passwordAgainValid && passwordValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            }else{
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        // A mode other than 104 or 105 leaves the title unset.
        if(mode == 104){
            mTitleView.setTitle(getString(R.string.retrieve_password));
        }else if(mode == 105){
            mTitleView.setTitle(getString(R.string.new_password));
        }
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        passwordEditText.addTextChangedListener(new PasswordWatcher());
        passwordAgainEditText.addTextChangedListener(new PasswordAgainWatcher());
        // OK starts disabled, because the watchers only react to later text changes.
        ok.setEnabled(false);
        ok.setBackgroundResource(R.drawable.bg_login_button_enabled);

    }

    @Override
    protected void initData() {
        Date date = new Date();
        // The tag has the form "<local class name>_<milliseconds>", so two instances of this
        // screen register under different keys.
        tag = this.getLocalClassName()+"_"+date.getTime();
        ActivityStack.getInstance().push(this,tag);
        presenter = new ChangePasswordPresenter();
        // Attaches this activity as the ExitContract.ExitView the presenter works with.
        presenter.attachView(this);
    }

    @Override
    protected void onCreateBundle(Bundle outState) {
        if(outState != null){
            // Restored state takes priority over the intent extra; if the key is missing, the mode
            // falls back to 104.
            mode = outState.getInt("type", 104);
        }else{
            mode = getIntent().getExtras().getInt("type", 104);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes exactly the entry pushed in initData, so a stale activity is not finished later
        // by exitApp.
        ActivityStack.getInstance().remove(tag);
        if(presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the mode lets onCreateBundle restore the same title when the activity is
        // recreated.
        outState.putInt("type",mode);
    }
}
