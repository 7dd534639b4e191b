/*
 * Collects free-text feedback of up to 200 characters, shows a live count, and sends the trimmed
 * text through MessagePresenter when the submit button is tapped. initData creates the presenter
 * and attaches this view, and the presenter answers through showMessage, which toasts any
 * non-blank message and closes the screen. onDestroy cancels and drops the presenter.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.user.contract.MessageContract;
import com.talderix.yxquoteprice.user.presenter.MessagePresenter;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.data.Message;
import com.talderix.yxquoteprice.view.TitleView;

public class FeedbackActivity extends BaseAppCompatActivity implements MessageContract.MessageView {

    public static void start(Activity context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Last length seen by the text watcher; it is used only to build the counter text.
     */
    int textLength;
    private MessagePresenter presenter;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.et_feedback)
    EditText et_feedback;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.ok)
    Button ok;

    @Override
    public void showMessage(Message message) {
        // The screen closes after every reply, even a null or blank one; only the toast depends on
        // the message.
        if (message!=null && !CommonUtils.isBlankString(message.getMsg())){
            ToastUtils.showToast(YXQuotePriceApp.getAppContext(), message.getMsg());
        }
        finish();
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        // SubmitClickListener calls presenter without a null check, so submitting depends on this
        // having run.
        presenter = new MessagePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.save_feedback_title));
        mTitleView.setLeftClickListener(new CloseClickListener());
        ok.setOnClickListener(new SubmitClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setRightTextSize(15);
        // The counter starts at 0/200 to match the empty box; afterTextChanged rewrites it on each
        // edit.
        tv_number.setText("0/200");
        int numberMax = 200;
        // LengthFilter keeps the box at most 200 characters, including pasted text; for example,
        // pasting 250 characters into an empty box keeps the first 200.
        et_feedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberMax)});
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textLength = s.length();
                // This is a second cap on top of the filter: anything from index 200 onward is
                // deleted from the editable.
                if (textLength > 200) {
                    s.delete(200, s.length());
                }
                // For example, after 37 characters are typed the counter reads 37/200.
                tv_number.setText(textLength + "/200");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Context getContext() {
        return this;
    }

    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            finish();
        }
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // Because of the trim, whitespace-only input counts as blank and gets the
            // empty-feedback toast instead of a request.
            String feedback = et_feedback.getText().toString().trim();
            if (!CommonUtils.isBlankString(feedback)) {
                presenter.loadMessages(feedback);
            } else {
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(),YXQuotePriceApp.getAppContext().getString(R.string.save_feedback_none));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled and dropped before the base teardown; the null check covers
        // the case where initData never created it.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        super.onDestroy();
    }
}
