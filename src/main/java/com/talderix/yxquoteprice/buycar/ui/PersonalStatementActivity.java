/*
 * Shows the personal information statement screen from activity_personal_statement, with a title
 * bar that closes the screen. start opens it from any Context. initView configures the title bar
 * from the fields the generated ViewBinder has filled.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.TitleView;

public class PersonalStatementActivity extends BaseAppCompatActivity {

    @Bind(R.id.title_view)
    TitleView mTitleView;

    @BindString(R.string.personal_info_warn_statement)
    String PERSONAL_INFO_WARN_STATEMENT;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_statement;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    /**
     * Needs mTitleView and PERSONAL_INFO_WARN_STATEMENT to be bound before it runs.
     */
    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(PERSONAL_INFO_WARN_STATEMENT);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HookUtil receives the click before finish() closes the screen.
                HookUtil.hookOnClick("onClick", v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
