/*
 * Edits the user's nickname for a caller that started it for a result with request code 102. The
 * name arrives in the "name" extra or from saved state, and is shown in a field limited by a
 * ChineseLengthFilter of 16. It is returned as RESULT_OK only after the save listener's checks
 * pass; failed checks show a toast and keep the screen open. The back image just finishes, so the
 * caller receives the default cancelled result with no data.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.ChineseLengthFilter;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.MyEditText;
import com.talderix.yxquoteprice.view.TitleView;

/**
 * 修改昵称的类
 */
public class UpdateNameActivity extends BaseAppCompatActivity{
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.edit_text)
    MyEditText editText;

    /**
     * Only the launch or restored value; typing does not change it, so onSaveInstanceState saves
     * this rather than the current text.
     */
    private String name = "";
    public static void open(Activity activity, String name) {
        final Intent intent = new Intent(activity, UpdateNameActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT);
        mTitleView.setTitle(getString(R.string.name));
        mTitleView.setRightText("保存");
        mTitleView.setRightTextColor(getResources().getColor(R.color.color_font_5a67ae));
        mTitleView.setRightClickListener(new SaveClickListener());
        mTitleView.setLeftClickListener(new CancelClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        editText.setText(name);
        editText.setSelection(editText.getText().length());
        // Installed after setText, so the initial name is not cut by this filter; the save check
        // below still rejects it if its length falls outside 4 to 16.
        InputFilter[] filters = {new ChineseLengthFilter(16)};
        editText.setFilters(filters);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name", "");
        } else {
            name = getIntent().getExtras().getString("name", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", name);

    }


    private class SaveClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // Rejects an empty name, one StringUtils.isValidName refuses, or one whose
            // getCharLength is above 16 or below 4; for example, a length of 3 or 17 fails, while
            // 4 through 16 passes if the format is valid.
            if (TextUtils.isEmpty(editText.getText().toString())|| !StringUtils.isValidName(editText.getText().toString()) || StringUtils.getCharLength(editText.getText().toString()) > 16 || StringUtils.getCharLength(editText.getText().toString()) < 4){
                // The length is tested again only to choose the message: a length outside 4 to 16
                // gets the length toast, otherwise the format toast is shown.
                if (StringUtils.getCharLength(editText.getText().toString()) > 16 || StringUtils.getCharLength(editText.getText().toString()) < 4){
                    ToastUtils.show(UpdateNameActivity.this,"请输入4-16个字符作为昵称");
                } else {
                    ToastUtils.show(UpdateNameActivity.this,"昵称格式不正确");
                }
            } else {
                final Bundle bundle = new Bundle();
                // The text is read again from the field, not from the name field, so the returned
                // value is what the user typed.
                bundle.putString("name", editText.getText().toString());
                final Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }


        }
    }

    private class CancelClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // No setResult call is made, so the caller sees the default cancelled result.
            finish();
        }
    }
}
