/*
 * Runs a phone login screen with two modes held in loginMode: 1 shows the phone and SMS-code
 * panel, 2 shows the phone and password panel. refreshViewForMode swaps the panels, the titles and
 * the ok button state between the two modes. Text watchers keep per-field validity flags and
 * enable ok only when both fields of the current mode pass. Focus-loss handlers and the show*Error
 * methods mark bad input red and show a toast, and skipFocusValidation lets a mode switch drop one
 * such error. Requesting a code starts a one-second countdown and calls PasswordLoginPresenter,
 * and an SMS observer fills the code field. The presenter answers through the OrderView methods,
 * and onDestroy cancels what the screen started.
 */
package com.talderix.yxquoteprice.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.sharesdk.framework.ShareSDK;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.PhoneNumberFormatter;
import com.talderix.yxquoteprice.util.SmsObserver;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.ui.JdWebActivity;
import com.talderix.yxquoteprice.user.contract.OrderContract;
import com.talderix.yxquoteprice.user.presenter.PasswordLoginPresenter;
import com.talderix.yxquoteprice.user.presenter.QuickLoginPresenter;
import com.talderix.yxquoteprice.user.state.ActivityStack;
import com.talderix.yxquoteprice.view.MyEditText;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录界面
 */
public class LoginValidateCodeActivity extends BaseAppCompatActivity implements SmsObserver.SmsCallback, OrderContract.OrderView {


    /**
     * Fields in this block are set by the matching binder's bind and set back to null by its
     * unbind, so they hold views only between those two calls.
     */
    @Bind(R.id.countdown)
    TextView countdown;
    @Bind(R.id.validate_code)
    TextView validateCode;
    @Bind(R.id.tel)
    MyEditText telEditText;
    @Bind(R.id.verification_code)
    MyEditText verificationCodeEditText;
    @Bind(R.id.tel_layout)
    RelativeLayout telLayout;
    @Bind(R.id.layout_validate_code)
    LinearLayout verificationCodeLayout;
    @Bind(R.id.layout_login_password)
    LinearLayout loginPasswordLayout;
    @Bind(R.id.tel_err)
    ImageView telErrImage;
    @Bind(R.id.verification_code_err)
    ImageView verificationCodeErrImage;
    @Bind(R.id.password)
    TextView password;
    @Bind(R.id.forget_password)
    TextView forgetPassword;
    @Bind(R.id.password_tel)
    MyEditText passwordTelEditText;
    @Bind(R.id.new_password)
    MyEditText newPasswordEditText;
    @Bind(R.id.password_tel_err)
    ImageView passwordTelErrImage;
    @Bind(R.id.new_password_show)
    CheckBox newPasswordShow;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.login_third_party_layout)
    LoginThirdPartyView thirdPartyLayout; //第三方登录
    @Bind(R.id.ok)
    Button ok; //完成

    private int pageType;
    /**
     * A new Timer is created on each code request in getValidateCode. CountdownTask cancels it
     * once the count passes zero, and onDestroy cancels it too.
     */
    private Timer countdownTimer;
    private CountdownTask countdownTask;//倒计时
    /**
     * Stays null unless READ_SMS was granted, which is why onDestroy checks it before
     * unregistering.
     */
    private SmsObserver smsObserver;
    /**
     * newPasswordValid and passwordTelValid are kept by the password-mode text watchers and decide
     * the ok button only while loginMode is 2.
     */
    private boolean newPasswordValid = false;
    private boolean passwordTelValid = false;
    private PasswordLoginPresenter presenter;
    /**
     * Only 1 and 2 are used. OnLoginPasswordCick toggles between them, and the presenter's error
     * dialogs force 1.
     */
    private int loginMode = 1;//1--验证码登录 2--密码登录
    /**
     * initData builds this tag from the class name and the current time in milliseconds, so each
     * instance gets its own ActivityStack key and onDestroy removes only that entry.
     */
    private String requestTag = "";
    /**
     * Must equal the case label in onRequestPermissionsResult; being a final constant lets it
     * serve as that switch label.
     */
    private final int permissionRequestCode = 18;
    /**
     * verificationCodeValid and telValid are the code-mode flags; both stay false until the text
     * watchers first run.
     */
    private boolean verificationCodeValid;
    private boolean telValid;

    /**
     * Starts this screen for a result with request code 10001; the title's back control reports
     * RESULT_CANCELED to the caller.
     */
    public static void launch(Activity context) {
        context.startActivityForResult(new Intent(context, LoginValidateCodeActivity.class), 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_validate_code;
    }


    /**
     * Sets up the title bar, text watchers and touch listeners on the bound views. The screen then
     * starts in code mode, with error icons and the password panel hidden and ok disabled until
     * the watchers see valid input.
     */
    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.phone_login));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.closed);
        verificationCodeEditText.addTextChangedListener(new VerificationCodeTextWatcher());
        telEditText.addTextChangedListener(new PhoneTextWatcher());
        passwordTelEditText.addTextChangedListener(new PasswordTelTextWatcher());
        newPasswordEditText.addTextChangedListener(new NewPasswordTextWatcher());
        passwordTelEditText.setOnTouchListener(new PasswordTelTouchListener());
        newPasswordEditText.setOnTouchListener(new NewPasswordTouchListener());
        telEditText.setOnTouchListener(new TelTouchListener());
        verificationCodeEditText.setOnTouchListener(new VerificationCodeTouchListener());

        // Prefills the countdown label with 60 so it already reads correctly when getValidateCode
        // first shows it.
        countdown.setText(String.format(getString(R.string.validate_code_countdown), String.valueOf(60)));
        telErrImage.setVisibility(View.GONE);
        verificationCodeErrImage.setVisibility(View.GONE);
        // Throughout this class the bg_login_button_enabled background goes with a disabled ok,
        // and bg_login_button goes with an enabled one.
        ok.setEnabled(false);
        ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
        loginPasswordLayout.setVisibility(View.GONE);
        if (loginMode == 1) {
            forgetPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this instance in ActivityStack under its unique tag and attaches the presenter to
     * this view. It then initialises ShareSDK and either starts listening for SMS or asks for the
     * READ_SMS permission.
     */
    @Override
    protected void initData() {
        Date d = new Date();
        requestTag = getLocalClassName() + "_" + d.getTime();
        ActivityStack.getInstance().push(this, requestTag);
        presenter = new PasswordLoginPresenter();
        presenter.attachView(this);
        ShareSDK.initSDK(this);
        registerSmsObserver();
        pageType = QuickLoginPresenter.TYPE_FOUR;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    /**
     * Before super.onDestroy it releases everything started elsewhere. That covers the stack
     * entry, the countdown Timer and task (so no further tick posts to the screen), the SMS
     * observer if one was registered, pending presenter work and any third-party login.
     */
    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(requestTag);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (presenter != null) {
            presenter.cancel();
        }
        if (thirdPartyLayout != null) {
            thirdPartyLayout.cancelLogin();
        }
        super.onDestroy();
    }

    /**
     * Shows the close control only while the field is focused, and focus gain hides the error
     * icon. On focus loss the number is checked with spaces removed, so text such as "138 0000
     * 0000" is validated as 13800000000.
     */
    @OnFocusChange(R.id.tel)
    void telNumFocusChange(boolean hasFocus) {
        telEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            telErrImage.setVisibility(View.GONE);
        } else if (!CommonUtils.isPhoneNumber(telEditText.getText().toString().replaceAll(" ", ""))) {
            showTelError();
        }
    }

    /**
     * Same pattern for the code field, except the raw text goes to CommonUtils.isValidateCode
     * without removing spaces.
     */
    @OnFocusChange(R.id.verification_code)
    void VerificationCodeFocusChange(boolean hasFocus) {
        verificationCodeEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            verificationCodeErrImage.setVisibility(View.GONE);
        } else if (!CommonUtils.isValidateCode(verificationCodeEditText.getText().toString())) {
            showVerificationCodeError();
        }
    }

    /**
     * Password-panel counterpart of telNumFocusChange, using its own field, icon and error method.
     */
    @OnFocusChange(R.id.password_tel)
    void passwordTelNumFocusChange(boolean hasFocus) {
        passwordTelEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            passwordTelErrImage.setVisibility(View.GONE);
        } else if (!CommonUtils.isPhoneNumber(passwordTelEditText.getText().toString().replaceAll(" ", ""))) {
            showPasswordTelError();
        }
    }

    /**
     * On focus gain only a red text colour is reset, because this field has no error icon. On
     * focus loss, fewer than 6 characters is an error: 5 characters shows the toast, 6 does not.
     */
    @OnFocusChange(R.id.new_password)
    void passwordNumFocusChange(boolean hasFocus) {
        newPasswordEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            if (newPasswordEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                newPasswordEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
        } else if (newPasswordEditText.getText().toString().length() < 6) {
            showNewPasswordError();
        }
    }

    /**
     * Raised for the duration of refreshViewForMode. The first show*Error method that runs while
     * it is set returns early and clears it, so at most one error is dropped per switch.
     */
    private boolean skipFocusValidation = false;

    /**
     * Hides the close control, turns the text red and shows the icon. The toast differs between
     * empty input and input that is present but not a valid number.
     */
    private void showTelError() {
        if (skipFocusValidation) {
            skipFocusValidation = false;
            return;
        }
        telEditText.setCloseVisibility(false);
        telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red));
        telErrImage.setVisibility(View.VISIBLE);
        if (telEditText.getText().toString().length() == 0) {
            ToastUtils.show(this, "请输入手机号");
        } else {
            ToastUtils.show(this, "请输入正确的手机号");
        }
    }

    /**
     * Same marking for the code field, with toasts for an empty code and for a code that fails the
     * format check.
     */
    private void showVerificationCodeError() {
        if (skipFocusValidation) {
            skipFocusValidation = false;
            return;
        }
        verificationCodeEditText.setCloseVisibility(false);
        verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red));
        verificationCodeErrImage.setVisibility(View.VISIBLE);
        if (verificationCodeEditText.getText().toString().length() == 0) {
            ToastUtils.show(this, "请输入验证码");
        } else {
            ToastUtils.show(this, "请输入正确的验证码");
        }
    }

    /**
     * Password-panel counterpart of showTelError, using passwordTelEditText and
     * passwordTelErrImage.
     */
    private void showPasswordTelError() {
        if (skipFocusValidation) {
            skipFocusValidation = false;
            return;
        }
        passwordTelEditText.setCloseVisibility(false);
        passwordTelEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red));
        passwordTelErrImage.setVisibility(View.VISIBLE);
        if (passwordTelEditText.getText().toString().length() == 0) {
            ToastUtils.show(this, "请输入手机号");
        } else {
            ToastUtils.show(this, "请输入正确的手机号");
        }
    }

    /**
     * Only turns the text red and shows a toast, since the password field has no error icon.
     */
    private void showNewPasswordError() {
        if (skipFocusValidation) {
            skipFocusValidation = false;
            return;
        }
        newPasswordEditText.setCloseVisibility(false);
        newPasswordEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red));
        ToastUtils.show(this, "请输入6-20位密码");
    }

    /**
     * A checked box shows the password as plain text and an unchecked box masks it. The cursor is
     * then placed after the last character so typing continues at the end.
     */
    @OnClick(R.id.new_password_show)
    void showPasswordOnCick() {
        if (newPasswordShow.isChecked()) {
            newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        newPasswordEditText.setSelection(newPasswordEditText.getText().length());
    }

    /**
     * An invalid number only shows the phone error. Otherwise it clears the icon, focuses the code
     * field, resets the label to 60 and swaps the request button for the countdown. It then starts
     * a task that ticks immediately and every second after, and asks the presenter using the
     * number with spaces removed.
     */
    @OnClick(R.id.validate_code)
    void getValidateCode() {
        if (!CommonUtils.isPhoneNumber(telEditText.getText().toString().replaceAll(" ", ""))) {
            showTelError();
        } else {
            if (telErrImage.getVisibility() == View.VISIBLE) {
                telErrImage.setVisibility(View.GONE);
            }
            verificationCodeEditText.requestFocus();
            countdown.setText(String.format(getString(R.string.validate_code_countdown), String.valueOf(60)));
            countdown.setVisibility(View.VISIBLE);
            validateCode.setVisibility(View.GONE);
            countdownTimer = new Timer();
            // Cancels a task left from an earlier request so that only one task updates the shared
            // label.
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new CountdownTask();
            countdownTimer.schedule(countdownTask, 0, 1000);
            presenter.fetchUserInfo(telEditText.getText().toString().replaceAll(" ", ""));
        }
    }

    /**
     * Flips loginMode between 1 and 2, then refreshes the layout for the new mode.
     */
    @OnClick(R.id.password)
    void OnLoginPasswordCick() {
        if (loginMode == 1) {//切换为密码登录
            loginMode = 2;
        } else if (loginMode == 2) {//切换为验证码登录
            loginMode = 1;
        }
        refreshViewForMode();
    }

    @OnClick(R.id.forget_password)
    void forgetPasswordOnCick() {
        ShareValidateCodeActivity.launch(this);
    }

    /**
     * Checks the fields of the current mode again before calling the presenter, because the
     * watchers enable ok on length alone (13 characters for a phone, 1 for a code). In code mode
     * the phone is checked first, so when both fields are bad only the phone error shows. In
     * password mode the request goes out only when the password is non-empty; an empty one does
     * nothing.
     */
    @OnClick(R.id.ok)
    void OKOnCick() {
        if (loginMode == 1) {//验证码登录
            if (!CommonUtils.isPhoneNumber(telEditText.getText().toString().replaceAll(" ", ""))) {
                showTelError();
            } else if (!CommonUtils.isValidateCode(verificationCodeEditText.getText().toString())) {
                showVerificationCodeError();
            } else {
                presenter.loginByPassword(telEditText.getText().toString().replaceAll(" ", ""), verificationCodeEditText.getText().toString());
            }
        } else if (loginMode == 2) {//密码登录
            if (!CommonUtils.isPhoneNumber(passwordTelEditText.getText().toString().replaceAll(" ", ""))) {
                showPasswordTelError();
            } else if (!CommonUtils.isEmpty(newPasswordEditText.getText().toString())) {
                presenter.loginByEncodedPassword(passwordTelEditText.getText().toString().replaceAll(" ", ""), newPasswordEditText.getText().toString());
            }
        }
    }

    void openJdWebPage() {
        JdWebActivity.openActivity(this);
    }

    /**
     * Passes the third-party type and value unchanged to ShareValidateCodeActivity.
     */
    public void openShareValidateCode(int type, String value) {
        ShareValidateCodeActivity.launchThirdParty(this, type, value);
    }

    /**
     * Makes the screen match loginMode. It clears the red text and error icons of the panel being
     * shown, then swaps the layouts, the title and the toggle text. The forgot-password link shows
     * only in password mode. ok is recomputed from that mode's validity flags, so switching back
     * restores the state the fields were left in.
     */
    public void refreshViewForMode() {
        // While this is set, a show*Error call made during the switch is dropped. It is cleared at
        // the end in case nothing consumed it.
        skipFocusValidation = true;
        if (loginMode == 1) {//验证码登录
            if (verificationCodeErrImage.getVisibility() == View.VISIBLE) {
                verificationCodeErrImage.setVisibility(View.GONE);
            }
            if (verificationCodeEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (telErrImage.getVisibility() == View.VISIBLE) {
                telErrImage.setVisibility(View.GONE);
            }
            if (telEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }

            loginPasswordLayout.setVisibility(View.GONE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
            mTitleView.setTitle(getString(R.string.phone_login));
            password.setText(getString(R.string.password_login));
            forgetPassword.setVisibility(View.GONE);
            if (telValid && verificationCodeValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            } else {
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }
        } else if (loginMode == 2) {//密码登录
            if (passwordTelEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                passwordTelEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (passwordTelErrImage.getVisibility() == View.VISIBLE) {
                passwordTelErrImage.setVisibility(View.GONE);
            }
            if (newPasswordEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                newPasswordEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            loginPasswordLayout.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.GONE);
            mTitleView.setTitle(getString(R.string.password_login));
            password.setText(getString(R.string.login_validate_code));
            forgetPassword.setVisibility(View.VISIBLE);
            if (passwordTelValid && newPasswordValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            } else {
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }
        }
        skipFocusValidation = false;
    }

    /**
     * SmsObserver calls this with the code it read from an SMS. The method makes the field
     * focusable, focuses it, writes the code and puts the cursor after its last character. Setting
     * the text fires VerificationCodeTextWatcher, which updates ok. The call is skipped if unbind
     * has already cleared the field.
     */
    @Override
    public void fillVerificationCode(String verificationCode) {
        if (verificationCodeEditText != null) {
            verificationCodeEditText.setFocusable(true);
            verificationCodeEditText.setFocusableInTouchMode(true);
            verificationCodeEditText.requestFocus();
            verificationCodeEditText.setText(verificationCode);
            verificationCodeEditText.setSelection(verificationCode.length());
        }
    }

    /**
     * Handles only request code 1 with result code 2 and non-null data, passing the uid extra to
     * the third-party login view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null && resultCode == 2) {
            String uid = data.getStringExtra("uid");
            thirdPartyLayout.loginWithUid(uid);
        }
    }

    /*************************************************************************
     监听短信
     *************************************************************************/
    private void registerSmsObserver() {
        // When READ_SMS is missing, the permission is requested only if no rationale is due; if a
        // rationale should be shown, nothing is requested and no observer is registered. With the
        // permission held, the observer is registered on the SMS content URI, including descendant
        // URIs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                // 申请READ_SMS权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS},
                        permissionRequestCode);
            }
        } else {
            smsObserver = new SmsObserver(new Handler(), this, this);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    /**
     * Registers the same SMS observer once READ_SMS is granted. A denied or empty result leaves
     * smsObserver null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    smsObserver = new SmsObserver(new Handler(), this, this);//创建短信监听者对象
                    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);//注册短信变化监听
                }
                break;
            default:
                break;
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Presenter callback that asks ActivityStack, where initData registered this screen, to finish
     * all the activities it tracks.
     */
    @Override
    public void showOrderList() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Presenter callback that shows a dialog. The positive button switches to code login through
     * refreshViewForMode, and the negative button only dismisses.
     */
    @Override
    public void showOrderEmpty() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_err_pw));
        builder.setTitle(getString(R.string.err_pw));
        builder.setPositiveButton(getString(R.string.hint_validate_code),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginMode = 1;
                        refreshViewForMode();
                    }
                });
        builder.setNegativeButton(getString(R.string.hint_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Same dialog layout with the phone-error texts; its positive button also switches to code
     * mode.
     */
    @Override
    public void showOrderError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_err_phone));
        builder.setTitle(getString(R.string.hint_phone_title));
        builder.setPositiveButton(getString(R.string.hint_validate_code),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginMode = 1;
                        refreshViewForMode();
                    }
                });
        builder.setNegativeButton(getString(R.string.hint_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Back control on the title bar: reports RESULT_CANCELED to the caller and closes the screen.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Clears the phone error state, sets telValid when the text has at least 13 characters,
         * and updates ok only in code mode. The length counts spaces: "138 0000 0000" is 13
         * characters, but the 11 digits alone are not.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (telErrImage.getVisibility() == View.VISIBLE) {
                telErrImage.setVisibility(View.GONE);
            }
            if (telEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (telEditText.getText().toString().length() >= 13) {
                telValid = true;
            } else {
                telValid = false;
            }
            if (loginMode == 1) {
                if (telValid && verificationCodeValid) {
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.bg_login_button);
                } else {
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
                }
            }
            // Runs after the validity and button updates, so those read the text as it was before
            // formatting.
            PhoneNumberFormatter.formatText(s, count, telEditText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class VerificationCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Any non-empty code counts as valid here; the format check happens in OKOnCick and on
         * focus loss.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (verificationCodeErrImage.getVisibility() == View.VISIBLE) {
                verificationCodeErrImage.setVisibility(View.GONE);
            }
            if (verificationCodeEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (verificationCodeEditText.getText().toString().length() >= 1) {
                verificationCodeValid = true;
            } else {
                verificationCodeValid = false;
            }
            if (loginMode == 1) {
                if (telValid && verificationCodeValid) {
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.bg_login_button);
                } else {
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class PasswordTelTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Mirrors PhoneTextWatcher for the password panel, with the same 13-character rule, and
         * updates ok only while loginMode is 2.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (passwordTelEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                passwordTelEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (passwordTelErrImage.getVisibility() == View.VISIBLE) {
                passwordTelErrImage.setVisibility(View.GONE);
            }
            if (passwordTelEditText.getText().toString().length() >= 13) {
                passwordTelValid = true;
            } else {
                passwordTelValid = false;
            }
            if (loginMode == 2) {
                if (passwordTelValid && newPasswordValid) {
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.bg_login_button);
                } else {
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
                }
            }
            PhoneNumberFormatter.formatText(s, count, passwordTelEditText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class NewPasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Six or more characters count as valid and no upper bound is applied here; ok is updated
         * only while loginMode is 2.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (newPasswordEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_red)) {
                newPasswordEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            if (passwordTelErrImage.getVisibility() == View.VISIBLE) {
                passwordTelErrImage.setVisibility(View.GONE);
            }
            if (newPasswordEditText.getText().toString().length() >= 6) {
                newPasswordValid = true;
            } else {
                newPasswordValid = false;
            }
            if (loginMode == 2) {
                if (passwordTelValid && newPasswordValid) {
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.bg_login_button);
                } else {
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class TelTouchListener implements View.OnTouchListener {

        /**
         * On touch-down it resets the text colour and hides the error icon. Returning false lets
         * the touch reach the EditText, so focusing and editing still work.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
                if (telErrImage.getVisibility() == View.VISIBLE) {
                    telErrImage.setVisibility(View.GONE);
                }
            }
            return false;
        }
    }

    private class VerificationCodeTouchListener implements View.OnTouchListener {

        /**
         * Same touch-down reset for the code field and its icon.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
                if (verificationCodeErrImage.getVisibility() == View.VISIBLE) {
                    verificationCodeErrImage.setVisibility(View.GONE);
                }
            }
            return false;
        }
    }

    private class PasswordTelTouchListener implements View.OnTouchListener {

        /**
         * Same touch-down reset for the password-panel phone field and its icon.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                passwordTelEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
                if (passwordTelErrImage.getVisibility() == View.VISIBLE) {
                    passwordTelErrImage.setVisibility(View.GONE);
                }
            }
            return false;
        }
    }

    private class NewPasswordTouchListener implements View.OnTouchListener {

        /**
         * Resets only the text colour, since the password field has no error icon.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                newPasswordEditText.setTextColor(YXQuotePriceApp.getInstance().getResources().getColor(R.color.color_font_394043));
            }
            return false;
        }
    }

    /**
     * Runs on the Timer's background thread but posts all of its work to the UI thread. The count
     * is decremented before it is shown, so ticks show 59, 58, down to 0 and then -1. On that last
     * tick, about 60 seconds in, the timer is cancelled and the request button replaces the label,
     * which hides the -1.
     */
    private class CountdownTask extends TimerTask {
        private int remainingSeconds = 60;

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @SuppressLint("StringFormatMatches")
                @Override
                public void run() {
                    remainingSeconds--;
                    String countDown = String.format(getString(R.string.validate_code_countdown), String.valueOf(remainingSeconds));
                    if (!CommonUtils.isEmpty(countDown)) {
                        // Guards against the label having been cleared by unbind before a tick
                        // runs.
                        if (countdown != null) {
                            countdown.setText(countDown);
                        }
                    }
                    if (remainingSeconds < 0) {
                        // Cancels the Timer the activity currently holds, which belongs to the
                        // latest code request.
                        countdownTimer.cancel();
                        if (countdown != null && validateCode != null) {
                            countdown.setVisibility(View.GONE);
                            validateCode.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
