/*
 * Runs a phone-number plus SMS-code form used to retrieve a password (type 101), bind a phone to a
 * third-party login (102) or update a password (103). The launch helpers put the type, and for 102
 * the thirdType and openId, into the intent; onCreateBundle reads them back, and initView picks
 * the title and button text from the type. Tapping the get-code link starts a 60-second on-screen
 * countdown and asks PhoneLoginPresenter to load the user by number. Text watchers keep the
 * telValid and codeValid flags, which enable OK only when both are set. OK validates both fields,
 * then calls the presenter's login method for the type; the presenter reports back through the
 * PasswordView callbacks. If READ_SMS is granted, an SmsObserver watches the SMS provider and
 * fills the code in.
 */
package com.talderix.yxquoteprice.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.sharesdk.framework.ShareSDK;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.contract.PasswordContract;
import com.talderix.yxquoteprice.user.presenter.PhoneLoginPresenter;
import com.talderix.yxquoteprice.user.state.ActivityStack;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.PhoneNumberFormatter;
import com.talderix.yxquoteprice.util.SmsObserver;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.MyEditText;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：绑定手机页面
 */
public class ShareValidateCodeActivity extends BaseAppCompatActivity implements SmsObserver.SmsCallback, PasswordContract.PasswordView {
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tel)
    MyEditText telEditText;
    @Bind(R.id.verification_code)
    MyEditText verificationCodeEditText;
    @Bind(R.id.tel_layout)
    RelativeLayout telLayout;
    @Bind(R.id.verification_code_layout)
    RelativeLayout verificationCodeLayout;
    @Bind(R.id.countdown)
    TextView countdown;
    @Bind(R.id.ok)
    Button ok;
    @Bind(R.id.bind_phone_tips)
    TextView bindPhoneTips;
    @Bind(R.id.tel_err)
    ImageView telErrImage;
    @Bind(R.id.verification_code_err)
    ImageView verificationCodeErrImage;
    @Bind(R.id.validate_code)
    TextView validateCode;
    /**
     * Unique key under which this instance is pushed onto ActivityStack and later removed in
     * onDestroy.
     */
    private String pageTag = "";
    /**
     * A fresh task is made for each countdown, because a TimerTask that was scheduled or cancelled
     * cannot be scheduled again.
     */
    private CountdownTask countdownTask = new CountdownTask();
    private Timer countdownTimer;
    /**
     * One of 101, 102 or 103 from the intent or saved state; with 0, or any other value, no title
     * branch and no login branch applies.
     */
    private int requestType;
    private int thirdType;
    private String openId;
    private SmsObserver smsObserver;
    /**
     * Request code that must match the case in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_READ_SMS = 0x12;
    /**
     * Set by the code field's watcher when it holds at least one character; together with telValid
     * it decides whether OK is enabled.
     */
    private boolean codeValid = false;
    private boolean telValid = false;
    private PhoneLoginPresenter presenter;

    /**
     * Shortcut for the retrieve-password flow; type 101 is both the intent extra and the request
     * code.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ShareValidateCodeActivity.class);
        intent.putExtra("type", 101);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The type doubles as the request code, so the caller's onActivityResult can tell which flow
     * returned.
     */
    public static void launchWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, ShareValidateCodeActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent,type);
    }

    /**
     * Type 102 is the binding flow; thirdType and openId are passed on to loginByCode when OK is
     * pressed.
     */
    public static void launchThirdParty(Activity activity, int thirdType, String openId) {
        Intent intent = new Intent(activity, ShareValidateCodeActivity.class);
        intent.putExtra("thirdType", thirdType);
        intent.putExtra("openId", openId);
        intent.putExtra("type", 102);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Marks the number as wrong: hides the clear control, turns the text red, shows the error
     * icon, and toasts an "enter a number" message when the field is empty or a "number is
     * invalid" message otherwise.
     */
    private void showTelError() {
        telEditText.setCloseVisibility(false);
        telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                .getColor(R.color.color_font_red));
        telErrImage.setVisibility(View.VISIBLE);
        // The length check uses the raw field text, spaces included.
        if (telEditText.getText().toString().length() == 0) {
            ToastUtils.showToast(this, "请输入手机号");
        } else {
            ToastUtils.showToast(this, "请输入正确的手机号");
        }
    }

    /**
     * Same treatment as showTelError, applied to the code field.
     */
    private void showVerificationCodeError() {
        verificationCodeEditText.setCloseVisibility(false);
        verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                .getColor(R.color.color_font_red));
        verificationCodeErrImage.setVisibility(View.VISIBLE);
        if (verificationCodeEditText.getText().toString().length() == 0) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            ToastUtils.showToast(this, "请输入正确的验证码");
        }
    }

    /**
     * Registers the SMS observer at once if READ_SMS is already granted; otherwise it asks for the
     * permission, and registration waits for onRequestPermissionsResult.
     */
    private void requestSmsPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // A request is made only when no rationale is needed; when the system says a rationale
            // should be shown, neither a request nor an observer is set up.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_SMS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_SMS},
                        REQUEST_CODE_READ_SMS);
            }
        } else {
            smsObserver = new SmsObserver(new Handler(), this, this);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    /******************************************按钮点击*******************************************/
    //region 按钮点击
    @OnClick(R.id.validate_code)
    void getValidateCode() {
        // Spaces are stripped before validation because the field text may contain spacing added
        // by the formatter.
        if (!CommonUtils.isValidPhone(telEditText.getText().toString().replaceAll(" ", ""))) {
            showTelError();
        } else {
            if(telErrImage.getVisibility() == View.VISIBLE){
                telErrImage.setVisibility(View.GONE);
            }

            // Resets the label to 60 before the first tick, so a restarted countdown never shows
            // the previous run's value.
            countdown.setText(String.format(getString(R.string.validate_code_countdown),
                    String.valueOf(60)));
            countdown.setVisibility(View.VISIBLE);
            validateCode.setVisibility(View.GONE);
            // A new Timer is created on each request; the current task is cancelled first, so the
            // old countdown stops updating the label.
            countdownTimer = new Timer();
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new CountdownTask();
            // A delay of 0 and a period of 1000 ms give the first tick at once: 60 becomes 59 and
            // is shown right away.
            countdownTimer.schedule(countdownTask, 0, 1000);

            // The countdown starts before the presenter call, so it runs whatever the request's
            // outcome.
            presenter.loadUserInfo(telEditText.getText().toString().replaceAll(" ",""));
        }
    }

    @OnClick(R.id.ok)
    void OKOnCick() {
        // Checks run in order: the phone first, then the code; only one error is shown per tap.
        if (!CommonUtils.isValidPhone(telEditText.getText().toString().replaceAll(" ", ""))) {
            showTelError();
        } else if (!CommonUtils.isNumericCode(verificationCodeEditText.getText().toString())) {
            showVerificationCodeError();
        } else if (requestType == 101 || requestType == 103) {
            presenter.loginByPhone(telEditText.getText().toString().replaceAll(" ",""),verificationCodeEditText.getText().toString());
        } else if (requestType == 102) {
            presenter.loginByCode(telEditText.getText().toString().replaceAll(" ",""),verificationCodeEditText.getText().toString(),thirdType,openId);
        }
    }

    /**
     * Closes the screen when the title's left image is tapped.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            HookUtil.hookOnClick("onClick", view);
            ShareValidateCodeActivity.this.finish();
        }
    }
    //endregion

    /******************************************焦点监听*******************************************/
    // region焦点监听
    @OnFocusChange(R.id.tel)
    void telNumFocusChange(boolean hasFocus) {
        // The clear control is shown only while the field has focus.
        telEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            telErrImage.setVisibility(View.GONE);
        } else {
            // Validation runs only on focus loss, so the user isn't warned while still typing.
            if (!CommonUtils.isValidPhone(telEditText.getText().toString().replaceAll(" ", ""))) {
                showTelError();
            }
        }
    }

    @OnFocusChange(R.id.verification_code)
    void VerificationCodeFocusChange(boolean hasFocus) {
        verificationCodeEditText.setCloseVisibility(hasFocus);
        if (hasFocus) {
            verificationCodeErrImage.setVisibility(View.GONE);
        } else {
            // Any non-numeric code, including an empty one, shows the error when the field loses
            // focus.
            if (!CommonUtils.isNumericCode(verificationCodeEditText.getText().toString())) {
                showVerificationCodeError();
            }
        }
    }
    //endregion

    /**********************************************TouchListener**********************************************/
    //region TouchListener
    private class TelTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", view, event);
            // Only the initial press is handled; it restores the normal text colour and hides the
            // error icon.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                        .getColor(R.color.color_font_394043));
                if (telErrImage.getVisibility() == View.VISIBLE) {
                    telErrImage.setVisibility(View.GONE);
                }
            }
            // Returning false leaves the event unconsumed, so the field still handles the touch
            // for focus and cursor placement.
            return false;
        }
    }

    private class VerificationCodeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            HookUtil.hookOnTouch("onTouch", view, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                        .getColor(R.color.color_font_394043));
                if (verificationCodeErrImage.getVisibility() == View.VISIBLE) {
                    verificationCodeErrImage.setVisibility(View.GONE);
                }
            }
            return false;
        }
    }
    //endregion

    /********************************************countdownTask**********************************************/
    //region countdownTask
    private class CountdownTask extends TimerTask {
        /**
         * Starts at 60 and drops by one per tick, so ticks 1 to 60 show 59 down to 0.
         */
        private int secondsLeft = 60;

        @Override
        public void run() {
            // Timer callbacks run on the timer's own thread, so the view updates are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @SuppressLint("StringFormatMatches")
                @Override
                public void run() {
                    // The count drops before the null check, so it keeps falling even once the
                    // views are gone.
                    secondsLeft--;
                    // countdown is null after the views are unbound; the timer is then cancelled,
                    // so no more ticks touch the views.
                    if(countdown == null){
                        countdownTimer.cancel();
                    }else if (countdown !=null){
                        countdown.setText(String.format(getString(R.string.validate_code_countdown),
                                String.valueOf(secondsLeft)));
                        // On tick 61 the count reaches -1, so the label hides and the get-code
                        // link returns, about 60 seconds after the tap.
                        if (secondsLeft < 0) {
                            countdownTimer.cancel();
                            countdown.setVisibility(View.GONE);
                            validateCode.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
    //endregion

    /*****************************************TEXT WATCHER**********************************************/
    //region TextWatcher
    private class TelTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 13 counts the field's characters, spaces included; for example, 11 digits plus two
            // spaces reach 13.
            if (telEditText.getText().toString().length() >= 13) {
                telValid = true;
            } else {
                telValid = false;
            }

            if (telErrImage.getVisibility() == View.VISIBLE) {
                telErrImage.setVisibility(View.GONE);
            }

            // Editing undoes a red error colour, so a corrected number no longer looks invalid.
            if (telEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources()
                    .getColor(R.color.color_font_red)) {
                telEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                        .getColor(R.color.color_font_394043));
            }
            // Both watchers repeat this check, so whichever field changes last decides the button
            // state.
            if (telValid && codeValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            } else {
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }

            // The formatter gets the new text and the number of inserted characters, and updates
            // telEditText to match.
            PhoneNumberFormatter.formatText(s, count, telEditText);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class VerificationCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any single character counts as valid here; the numeric check happens only on focus
            // loss and on OK.
            if (verificationCodeEditText.getText().toString().length() >= 1) {
                codeValid = true;
            } else {
                codeValid = false;
            }
            if (verificationCodeErrImage.getVisibility() == View.VISIBLE) {
                verificationCodeErrImage.setVisibility(View.GONE);
            }

            if (verificationCodeEditText.getCurrentTextColor() == YXQuotePriceApp.getInstance().getResources()
                    .getColor(R.color.color_font_red)) {
                verificationCodeEditText.setTextColor(YXQuotePriceApp.getInstance().getResources()
                        .getColor(R.color.color_font_394043));
            }

            if (telValid && codeValid) {
                ok.setEnabled(true);
                ok.setBackgroundResource(R.drawable.bg_login_button);
            } else {
                ok.setEnabled(false);
                ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_validate_code;
    }

    @Override
    protected void initData() {
        Date date = new Date();
        // The local class name plus the current time in milliseconds keeps the tag distinct for
        // each instance.
        pageTag = this.getLocalClassName() + "_" + date.getTime();
        ActivityStack.getInstance().push(this, pageTag);
        // The presenter is created and attached here, so it is ready before any click handler uses
        // it.
        presenter = new PhoneLoginPresenter();
        presenter.attachView(this);
        ShareSDK.initSDK(this);
        requestSmsPermission();
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        // Reads requestType, so it needs onCreateBundle to have run first; for types other than
        // 101, 102 or 103 the title is never set.
        if (requestType == 101) {
            mTitleView.setTitle(getString(R.string.retrieve_password));
            bindPhoneTips.setVisibility(View.GONE);
        } else if (requestType == 102) {
            mTitleView.setTitle(getString(R.string.bind_phone_number));
            bindPhoneTips.setVisibility(View.VISIBLE);
        } else if (requestType == 103) {
            mTitleView.setTitle(getString(R.string.update_password));
            bindPhoneTips.setVisibility(View.GONE);
            // Only the update-password flow renames the OK button.
            ok.setText(getString(R.string.account_verification));
        }
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);

        //编辑框输入监听
        verificationCodeEditText.addTextChangedListener(new VerificationCodeTextWatcher());
        telEditText.addTextChangedListener(new TelTextWatcher());
        telEditText.setOnTouchListener(new TelTouchListener());
        verificationCodeEditText.setOnTouchListener(new VerificationCodeTouchListener());

        // Sets the label's starting text once; it stays hidden until a code is requested.
        countdown.setText(String.format(getString(R.string.validate_code_countdown),
                String.valueOf(60)));

        telErrImage.setVisibility(View.GONE);
        verificationCodeErrImage.setVisibility(View.GONE);

        // OK starts disabled and is enabled only by the text watchers once both fields have input.
        ok.setEnabled(false);
        ok.setBackgroundResource(R.drawable.bg_login_button_enabled);
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
        // A non-null bundle is saved state from onSaveInstanceState, which uses the same three
        // keys.
        if (bundle != null) {
            requestType = bundle.getInt("type", 0);
            thirdType = bundle.getInt("thirdType", 0);
            openId = bundle.getString("openId", "");
        } else {
            // Otherwise the values come from the launching intent; thirdType and openId fall back
            // to 0 and "" when the caller didn't set them.
            Bundle data = getIntent().getExtras();
            requestType = data.getInt("type", 0);
            thirdType = data.getInt("thirdType", 0);
            openId = data.getString("openId", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag is removed from ActivityStack to match the push in initData.
        ActivityStack.getInstance().remove(pageTag);
        // Cancelling both the timer and the task stops further ticks on a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // The observer is set only once READ_SMS is granted, so the null check skips unregistering
        // when it was never registered.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // presenter.cancel is called so that work started by the presenter is cancelled along with
        // the screen.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_READ_SMS: {
                // An empty results array can come back if the request was interrupted, so its
                // length is checked before reading it.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    smsObserver = new SmsObserver(new Handler(), this, this);
                    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
                }
            }
            break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three launch values so onCreateBundle can restore the flow after the activity
        // is recreated.
        outState.putInt("type", requestType);
        outState.putInt("thirdType", thirdType);
        outState.putString("openId", openId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPasswordSuccess() {
        // A successful check opens ResetPasswordActivity with 104 for retrieval or 105 for update;
        // type 102 starts nothing here.
        if (requestType == 101) {
            ResetPasswordActivity.start(this, 104);
        } else if (requestType == 103) {
            ResetPasswordActivity.start(this, 105);
        }
    }

    @Override
    public void showPasswordError() {
        // On error, every screen held by ActivityStack is finished, not just this one.
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void fillVerificationCode(String ver) {
        // The field can already be null when a late SMS arrives after the views were unbound, so
        // nothing is filled in then.
        if (verificationCodeEditText != null) {
            verificationCodeEditText.setFocusable(true);
            verificationCodeEditText.setFocusableInTouchMode(true);
            verificationCodeEditText.requestFocus();
            verificationCodeEditText.setText(ver);
            // Places the cursor after the code; for a four-digit code it goes at position 4.
            verificationCodeEditText.setSelection(ver.length());
        }
    }
}
