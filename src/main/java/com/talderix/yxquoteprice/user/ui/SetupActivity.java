/*
 * Settings screen showing the app version, with rows for quitting, changing the password, calling
 * customer service, checking for an update and opening the about page. initData creates an
 * AppUpdatePresenter and a UserCenterPresenter and attaches this activity to both as their view,
 * so they can call back into showVersion, getProgressDialog and showUserInfo. Whether the current
 * user has a user id decides if the OK button and password row are visible. That check runs again
 * when request 10001 returns OK. The call permission is requested on entry, and its outcome, kept
 * in callPermissionGranted, gates the customer service dialog.
 */
package com.talderix.yxquoteprice.user.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.user.contract.AppVersionContract;
import com.talderix.yxquoteprice.user.contract.UserInfoContract;
import com.talderix.yxquoteprice.user.presenter.AppUpdatePresenter;
import com.talderix.yxquoteprice.user.presenter.UserCenterPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.data.AppVersionBean;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.view.TitleView;

/**
 * Function：设置页面
 */
public class SetupActivity extends BaseAppCompatActivity implements AppVersionContract.AppVersionView, UserInfoContract.UserInfoView {

    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.ok)
    Button button;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.password_layout)
    RelativeLayout mPasswordLayout;
    /**
     * Progress dialog handed out through getProgressDialog. onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog progressDialog;
    private UserCenterPresenter userPresenter;
    private AppUpdatePresenter downloadPresenter;
    /**
     * Request code sent with the permission request. onRequestPermissionsResult matches it as the
     * literal 18, so the two must change together.
     */
    private final int requestCode = 18;
    /**
     * Becomes true once CALL_PHONE is known to be granted, either up front in
     * requestCallPermission or from the first entry of the permission result. Nothing in this
     * class sets it back to false.
     */
    private boolean callPermissionGranted = false;

    /**
     * Opens the screen for a result under request code 101. exitApp sets RESULT_OK before
     * finishing, so the caller receives that result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetupActivity.class);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Every call builds, configures and shows a new non-cancelable horizontal progress dialog,
     * stores it in progressDialog and returns it to the caller.
     */
    @Override
    public ProgressDialog getProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.update_title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.update_message));
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void showUpdateProgress(boolean show) {
    }

    @Override
    public void showUserInfo(User user) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.setup));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        // The label is "V" followed by the installed version name; a version name of 2.1.0, for
        // example, is shown as V2.1.0.
        String versionString = "V" + CommonUtils.getAppVersionName(this);
        version.setText(versionString);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void initData() {
        // Both presenters are created and attached before the user lookup, because isLogin and
        // getUser below go through userPresenter.
        downloadPresenter = new AppUpdatePresenter();
        downloadPresenter.attachView(this);
        userPresenter = new UserCenterPresenter();
        userPresenter.attachView(this);
        // A fetch happens only when UserManager holds a loan user id but the presenter does not
        // report a login. The visibility check below then runs straight away on whatever getUser
        // returns at that moment.
        if (UserManager.getInstance().hasLoanUserId() && !userPresenter.isLogin()) {
            userPresenter.fetchUser();
        }
        // With no user id, the OK button and the password row are both hidden. Otherwise both are
        // shown.
        if (!userPresenter.getUser().isExistUserId()) {
            button.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.VISIBLE);
        }
        requestCallPermission();
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceStated) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 with RESULT_OK repeats the user id visibility check. Request 106 with
        // RESULT_OK, the code SetupPasswordActivity.start uses, fetches the user again. Any other
        // code, or any result other than RESULT_OK, is ignored.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (!userPresenter.getUser().isExistUserId()) {
                button.setVisibility(View.GONE);
                mPasswordLayout.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 106 && resultCode == RESULT_OK) {
            userPresenter.fetchUser();
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter is cancelled and its reference dropped. The null checks cover a destroy
        // that comes before initData created them.
        if (userPresenter != null) {
            userPresenter.cancel();
            userPresenter = null;
        }
        if (downloadPresenter != null) {
            downloadPresenter.cancel();
            downloadPresenter = null;
        }
        // A dialog still showing is dismissed, and the reference is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request 18 is handled, and only grantResults[0], which holds CALL_PHONE in the
        // array requestCallPermission sends. The storage and mount results are not read. A denial
        // or an empty result leaves the flag unchanged.
        switch (requestCode) {
            case 18:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPermissionGranted = true;
                }
        }
    }

    @OnClick(R.id.ok)
    void OnOkLayoutCick() {
        // A setPwdTag of 0 asks first. The negative button still quits through exitApp, and the
        // positive one opens SetupPasswordActivity with type 106, whose OK result makes
        // onActivityResult fetch the user again. Any other tag quits at once.
        if (userPresenter.getUser().getSetPwdTag() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.hint_setup));
            builder.setTitle(getString(R.string.hint_title));
            builder.setNegativeButton(getString(R.string.hint_setup_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitApp();
                }
            });
            builder.setPositiveButton(getString(R.string.hint_setup_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SetupPasswordActivity.start(SetupActivity.this, 106);
                }
            });
            builder.create().show();
        } else {
            exitApp();
        }
    }

    @OnClick(R.id.password_layout)
    void OnPasswordLayoutCick() {
        // A user with an id goes to ShareValidateCodeActivity with type 103. Without one, a dialog
        // offers LoginValidateCodeActivity or cancel.
        if (userPresenter.getUser().isExistUserId()) {
            ShareValidateCodeActivity.launchWithType(this, 103);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.hint_password));
            builder.setTitle(getString(R.string.hint_title));
            builder.setPositiveButton(getString(R.string.hint_password_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginValidateCodeActivity.launch(SetupActivity.this);
                }
            });
            builder.setNegativeButton(getString(R.string.hint_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }

    @OnClick(R.id.customer_service_layout)
    void OnCustomerServiceLayoutCick() {
        // Without the call permission, only an error dialog appears. With it, a confirmation
        // dialog offers to place the call.
        if (!callPermissionGranted) {
            showCallErrorDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("4000000000");
            builder.setTitle("致电咨询");
            // 设置对话框确定按钮
            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_CALL dials without further confirmation and needs CALL_PHONE, which
                    // is why the flag is checked before this dialog is built.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
            });
            // 设置对话框取消按钮
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 显示对话框
            builder.create().show();
        }
    }

    @OnClick(R.id.version_layout)
    void OnVersionLayoutCick() {
        // Asks the update presenter to check the installed version name, read through the
        // application context. This activity is attached to that presenter as its AppVersionView.
        downloadPresenter.checkVersion(CommonUtils.getAppVersionName(YXQuotePriceApp.getAppContext()));
    }

    @OnClick(R.id.about_layout)
    void OnAboutLayoutCick() {
        AboutActivity.start(getContext());
    }

    @Override
    public void showVersion(final AppVersionBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(bean.getMessage());
        // The forcibly value picks the behaviour. A value of 1 gives a cancelable dialog with OK
        // and cancel. A value of 2 gives a non-cancelable dialog with only OK, which back or an
        // outside tap cannot dismiss. A value of 3 shows a toast instead of a dialog, and any
        // other value shows nothing.
        int code = bean.getForcibly();
        if (code == 1) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The download starts only if WRITE_EXTERNAL_STORAGE is already granted.
                    // Otherwise the storage error dialog appears, and no new request is made.
                    if (ContextCompat.checkSelfPermission(SetupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        showStorageErrorDialog();
                        return;
                    }

                    downloadPresenter.downloadApk(bean.getPackageUrl());
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setCancelable(true);
            builder.show();
        } else if (code == 2) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (ContextCompat.checkSelfPermission(SetupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        showStorageErrorDialog();
                        return;
                    }

                    downloadPresenter.downloadApk(bean.getPackageUrl());
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else if (code == 3) {
            ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.lastest_version));
        }
    }

    /**
     * Title bar back action: it reports the click through HookUtil and then finishes without
     * setting a result.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            SetupActivity.this.finish();
        }
    }

    /**
     * Only CALL_PHONE is checked, but when it is missing and no rationale is due, the storage and
     * mount permissions are requested in the same batch under code 18. When a rationale should be
     * shown, no request is made and callPermissionGranted stays false.
     */
    private void requestCallPermission() {
        // Check if the call phone permission has been granted
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                        requestCode);
            }
        } else {
            callPermissionGranted = true;
        }
    }

    /**
     * The user is cleared and a BaseResponseEvent is posted with the main-activity quit tag.
     * setResult must come before finish for the RESULT_OK to reach the caller of start.
     */
    private void exitApp() {
        userPresenter.clearUser();
        org.greenrobot.eventbus.EventBus.getDefault().post("event_main_activity_quit_tag", new BaseResponseEvent());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shown in place of the call dialog when CALL_PHONE was not granted. Its only button dismisses
     * it.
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
     * Shown from showVersion when the storage permission is missing. It only dismisses and makes
     * no new permission request.
     */
    private void showStorageErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_file_err));
        builder.setTitle(getString(R.string.hint_location_title));
        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
