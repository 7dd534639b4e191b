/*
 * Bottom panel of the loan screen, holding a certificate-number field and a submit button. Every
 * constructor inflates the panel layout, binds its views, wires the button and starts with the
 * button disabled. Clicks go to the listener set through setOnItemClickListener. The owner reads
 * the field through getEditTextContent, which returns the trimmed text only when it is empty or
 * passes the validator.
 */
package com.talderix.yxquoteprice.carloan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CreditNumberValidator;
import com.talderix.yxquoteprice.util.ToastUtils;

public class CarLoanBottomView extends LinearLayout {

    private View contentView;
    @Bind(R.id.et_credit_number)
    EditText et_credit_number;
    @Bind(R.id.ok)
    Button ok;
    private Context context;

    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    private OnButtonClickListener listener;

    public CarLoanBottomView(Context context) {
        super(context);
        initView(context);
    }

    public CarLoanBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarLoanBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so the panel is set up the same way however it is created.
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, then added below with match-parent width and wrap-content
        // height.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_carloan_bottom_view, null);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Binding has to come before the button is used below, since this call is what sets ok.
        ButterKnife.bind(this, contentView);
        this.addView(contentView, rllp);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                // The listener must be set before the first click can arrive; the activity sets it
                // right after constructing the panel.
                listener.onButtonClick(v);
            }
        });
        // Starts disabled, so nothing can be submitted before the owner enables the button.
        setButtonClickable(false);
    }

    public String getEditTextContent() {
        String content = null;
        if (et_credit_number != null) {
            // Validation runs on the trimmed text with lowercase x changed to X, so a number
            // ending in x or X is judged alike. The returned text keeps the case the user typed.
            if ("".equals(et_credit_number.getText().toString().trim()) || CreditNumberValidator.isValid(et_credit_number.getText().toString().trim().replace("x", "X") + "")) {
                content = et_credit_number.getText().toString().trim();
            } else {
                // Invalid input shows a toast and leaves content null, which tells the caller not
                // to submit.
                ToastUtils.show(context, YXQuotePriceApp.getInstance().getString(R.string.please_type_valid_number));
            }
        }
        return content;
    }

    /**
     * Sets both the clickable flag and the background colour, so the button's look follows its
     * state.
     */
    public void setButtonClickable(boolean buttonClickable) {
        if (ok != null) {
            ok.setClickable(buttonClickable);
            if(context != null) {
                if (buttonClickable) {
                    ok.setBackgroundColor(context.getResources().getColor(R.color.color_login_normal));
                } else {
                    ok.setBackgroundColor(context.getResources().getColor(R.color.color_background_d6d6d6));
                }
            }
        }
    }

    public void setOnItemClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
