/*
 * Edits a single address string for a caller that started it for a result. open() passes the
 * current address as the "address" extra with request code 101, and onCreateBundle reads it back
 * from saved state or the intent. initView shows it in the text field with the cursor at the end.
 * The title bar's right text returns the edited text as RESULT_OK, while the left image returns
 * RESULT_CANCELED. The same "address" key is used for the launch extra, the saved state and the
 * result bundle.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.TitleView;

/**
 * 修改地址的类
 */
public class UpdateAddressActivity extends BaseAppCompatActivity{
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.edit_text)
    EditText editText;

    /**
     * Holds the launch or restored address; typing does not change it, so onSaveInstanceState
     * stores this value rather than the text being edited.
     */
    private String address = "";
    public static void open(Activity activity, String address) {
        final Intent intent = new Intent(activity, UpdateAddressActivity.class);
        intent.putExtra("address", address);
        // Request code 101 is what the caller's onActivityResult must match to pick up the edited
        // address.
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT);
        mTitleView.setTitle(getString(R.string.address));
        mTitleView.setRightText(getString(R.string.save));
        mTitleView.setRightTextColor(getResources().getColor(R.color.color_font_5a67ae));
        mTitleView.setRightClickListener(new SaveClickListener());
        mTitleView.setLeftClickListener(new CancelClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        editText.setText(address);
        // Setting the selection to the text length puts the cursor after the last character; for
        // an empty address that is position 0.
        editText.setSelection(editText.getText().length());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // A restored bundle takes precedence over the launch intent, so recreation keeps the
        // stored value; a missing key yields an empty string.
        if (savedInstanceState != null) {
            address = savedInstanceState.getString("address", "");
        } else {
            address = getIntent().getExtras().getString("address", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("address", address);
    }


    private class SaveClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            final Bundle bundle = new Bundle();
            // The whole field text is returned without checks, so an empty string is a possible
            // result.
            bundle.putString("address",editText.getText().toString());
            final Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class CancelClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // RESULT_CANCELED is sent with no intent, so callers get no "address" extra on cancel.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
