/*
 * Password-setting screen. The OK button stays disabled until the field holds at least six
 * characters, and then sends the text to a ChangePasswordPresenter. The activity registers itself
 * in ActivityStack under a tag made from its class name and the current time, and removes that
 * entry on destroy. exitApp, the ExitView callback, finishes every activity in that stack. The
 * type extra from start survives recreation through onSaveInstanceState.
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
import com.talderix.yxquoteprice.view.TitleView;

import java.util.Date;

/**
 * Function：修改密码页面
 */
public class SetupPasswordActivity extends BaseAppCompatActivity implements ExitContract.ExitView {

    private int passwordType;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.password)
    EditText passwordEditText;
    @Bind(R.id.password_show)
    CheckBox passwordShow;
    @Bind(R.id.ok)
    Button ok;
    private ChangePasswordPresenter setPasswordPresenter;
    private boolean passwordValid = false;
    /**
     * Key for this screen's ActivityStack entry. The millisecond timestamp suffix, such as
     * _1700000000000, makes it unlikely that two open instances share a key.
     */
    private String sessionTag = "";

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SetupPasswordActivity.class);
        intent.putExtra("type", type);
        // The request code is always 106, whatever type is passed. SetupActivity responds to that
        // code by fetching the user again.
        activity.startActivityForResult(intent, 106);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_password;
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.setup_password));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        passwordEditText.addTextChangedListener(new PasswordTextWatcher());
        // The button starts disabled with the bg_login_button_enabled background, which this class
        // pairs with the disabled state. PasswordTextWatcher always changes the two together.
        ok.setEnabled(false);
        ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
    }

    @Override
    protected void initData() {
        Date date = new Date();
        sessionTag = getLocalClassName() + "_" + date.getTime();
        ActivityStack.getInstance().push(this, sessionTag);
        setPasswordPresenter = new ChangePasswordPresenter();
        setPasswordPresenter.attachView(this);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceStated) {
        // A saved bundle takes priority over the intent, and both fall back to 106 when the key is
        // missing. The intent path needs extras to be present, which start always provides.
        if (savedInstanceStated != null) {
            passwordType = savedInstanceStated.getInt("type", 106);

        } else {
            passwordType = getIntent().getExtras().getInt("type", 106);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's ActivityStack entry by its tag, and cancels the presenter if it was
        // created.
        ActivityStack.getInstance().remove(sessionTag);
        if(setPasswordPresenter!=null){
            setPasswordPresenter.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", passwordType);
    }

    @OnClick(R.id.ok)
    void OKOnCick() {
        setPasswordPresenter.changePassword(passwordEditText.getText().toString());
    }

    @OnClick(R.id.password_show)
    void showPasswordOnCick() {
        // Checked shows plain text and unchecked masks it. The cursor is then moved to the end,
        // because swapping the transformation method resets the selection.
        if (passwordShow.isChecked()) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            SetupPasswordActivity.this.finish();
        }
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is the only check, read from the field itself: five characters keep the
            // button disabled, and the sixth enables it.
            if (passwordEditText.getText().toString().length() >= 6) {
                passwordValid = true;
            } else {
                passwordValid = false;
            }
            if (passwordValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            } else {
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void exitApp() {
        // Finishes every activity held in ActivityStack, not only this one.
        ActivityStack.getInstance().finishAll();
    }
}
