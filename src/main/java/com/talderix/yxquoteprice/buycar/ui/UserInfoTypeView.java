/*
 * Presents a form of name, phone and captcha fields inflated into this LinearLayout. Each field
 * shows its clear icon while it holds text, and tapping the icon empties the field, which in turn
 * hides the icon through the same text watcher. A tap on the get-captcha text sends the current
 * phone text to the OnUserTypeInfoListener. setCaptchaText shows the captcha field and button with
 * new text. The OrderContract.OrderView methods have empty bodies.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.user.contract.OrderContract;
import com.talderix.yxquoteprice.util.StringUtils;

/**
 * 用户信息自定义view
 */

public class UserInfoTypeView extends LinearLayout implements OrderContract.OrderView {
    private static final String validateCodeCountdown;
    static {
        // Loaded once per class from the application context's resources.
        validateCodeCountdown = YXQuotePriceApp.getAppContext().getResources().getString(R.string.validate_code_countdown);
    }

    private OnUserTypeInfoListener userInfoListener;
    private EditText etName;
    private EditText etPhone;
    private EditText etCaptcha;
    private TextView tvGetCaptcha;

    private ImageView ivNameRemove;
    private ImageView ivPhoneRemove;
    private ImageView ivCaptchaRemove;

    /**
     * Used when the view is declared in a layout; the inflated layout is attached to this view so
     * initViews can find its children.
     */
    public UserInfoTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_type_user_info, this, true);
        initViews();
        onInflated();
    }

    private void onInflated() {

    }

    public void initViews() {
        ivNameRemove = (ImageView) findViewById(R.id.iv_name_remove);
        ivPhoneRemove = (ImageView) findViewById(R.id.iv_phone_remove);
        ivCaptchaRemove = (ImageView) findViewById(R.id.iv_captcha_remove);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);

        tvGetCaptcha = (TextView) findViewById(R.id.tv_get_captcha);

        // Nothing is sent while the phone field is empty; otherwise the listener must already be
        // set through setOnGetUserTypeInfoListener. etPhone is read at tap time, so a field passed
        // to setEtPhone is the one whose text is sent.
        tvGetCaptcha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                if(!StringUtils.isEmpty(etPhone.getText().toString())) {
                    userInfoListener.requestCaptcha(etPhone.getText().toString());
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText from the clear icon, so the icon's
                // visibility follows the text.
                if(s.length() > 0) {
                    ivNameRemove.setVisibility(VISIBLE);
                }
                else {
                    ivNameRemove.setVisibility(GONE);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    ivPhoneRemove.setVisibility(VISIBLE);
                }
                else {
                    ivPhoneRemove.setVisibility(GONE);
                }
            }
        });

        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    ivCaptchaRemove.setVisibility(VISIBLE);
                }
                else {
                    ivCaptchaRemove.setVisibility(GONE);
                }
            }
        });

        // Setting empty text triggers the name watcher, which then hides this icon.
        ivNameRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                etName.setText("");
            }
        });

        ivPhoneRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                etPhone.setText("");
            }
        });

        ivCaptchaRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                etCaptcha.setText("");
            }
        });
    }

    public interface OnUserTypeInfoListener {
        void requestCaptcha(String phoneNumber);
    }

    @Override
    public void showOrderList() {

    }

    @Override
    public void showOrderEmpty() {

    }

    @Override
    public void showOrderError() {

    }

    public String getAccount() {
        return null;
    }

    public String getVerificationCode() {
        return null;
    }

    public EditText getEtCaptcha() {
        return etCaptcha;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public TextView getTvGetCaptcha() {
        return tvGetCaptcha;
    }

    /**
     * Null or empty text leaves everything unchanged; otherwise both captcha views become visible
     * and the button shows the given text.
     */
    public void setCaptchaText(String formattedText) {
        if(StringUtils.isEmpty(formattedText)) {
            return;
        }
        etCaptcha.setVisibility(View.VISIBLE);
        tvGetCaptcha.setVisibility(View.VISIBLE);
        tvGetCaptcha.setText(formattedText);
    }

    /**
     * Replaces only the reference returned by getEtCaptcha; the watcher and clear icon stay wired
     * to the inflated field.
     */
    public void setEtCaptcha(EditText etCaptcha) {
        this.etCaptcha = etCaptcha;
    }

    /**
     * Replaces the field read by the get-captcha tap and by getEtPhone; the watcher and clear icon
     * keep acting on the inflated field.
     */
    public void setEtPhone(EditText etPhone) {
        this.etPhone = etPhone;
    }

    public void setOnGetUserTypeInfoListener(OnUserTypeInfoListener listener) {
        this.userInfoListener = listener;
    }

    /**
     * Replaces only the reference returned by getTvGetCaptcha and updated by setCaptchaText; the
     * click handler stays on the inflated view.
     */
    public void setTvGetCaptcha(TextView tvGetCaptcha) {
        this.tvGetCaptcha = tvGetCaptcha;
    }
}
