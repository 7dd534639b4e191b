/*
 * Shows the about screen: a title bar with a back image, a version line, and a phone entry. The
 * back image closes the activity. The version line joins a string resource with the app's version
 * name. Tapping the phone entry checks the CALL_PHONE permission when tapped. Without it, an error
 * dialog appears. With it, a confirm dialog offers to place the call straight away with
 * ACTION_CALL. initView assumes mTitleView and version are already bound, because it calls methods
 * on both.
 */
package com.talderix.yxquoteprice.user.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.TitleView;

public class AboutActivity extends BaseAppCompatActivity {

    @Bind(R.id.title_view) TitleView mTitleView;

    @Bind(R.id.version) TextView version;


    /**
     * Only reports that calling is not possible; no permission is requested, and OK just
     * dismisses.
     */
    private void showCallErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_tel_err));
        builder.setTitle(getString(R.string.hint_title));
        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * No extras are put in the intent, since the screen needs no input.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity,AboutActivity.class));
    }

    @OnClick(R.id.phone) void OnPhone() {
        // The permission is only checked here, never requested, so while it is denied every tap
        // leads to the error dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showCallErrorDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("4001234567");
            builder.setTitle("致电咨询");
            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The number is repeated from the dialog message above, so both literals have
                    // to change together.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567")); //直接拨打
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // 已经拥有权限
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }



    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);



        // The title string is read through the application context rather than this activity.
        mTitleView.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.about_topbar_title));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                finish();
            }
        });

        mTitleView.setLeftImageResource(R.mipmap.back);

        // No separator is added, so any spacing between the label and the version name must come
        // from the about_title string.
        version.setText(getString(R.string.about_title)+ CommonUtils.getAppVersionName(this));
    }


    @Override
    protected void onCreateBundle(Bundle bundle) {

    }
}
