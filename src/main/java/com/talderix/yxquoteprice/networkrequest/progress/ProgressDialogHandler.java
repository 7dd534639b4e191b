/*
 * Shows and hides a single LoadingDialog in response to handler messages, so callers only post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG. The dialog is created lazily on show and
 * dropped on dismiss. Both messages are ignored unless the context is an Activity that is still
 * usable. When cancelable, a user cancel is routed to the ProgressCancelListener.
 */
package com.talderix.yxquoteprice.networkrequest.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.talderix.yxquoteprice.view.LoadingDialog;

/******************************************
 * 类描述：加载进度框
 *******************************************/
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LoadingDialog pd;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // the dialog work in handleMessage runs on that thread.
        super();
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    /**
     * Clearing pd lets a later show build a fresh dialog.
     */
    private void dismissProgressDialog(){
        if (pd != null) {
            pd.dismissLoading();
            pd = null;
        }
    }

    /**
     * A show while pd already exists does nothing, so repeated SHOW messages never stack dialogs.
     */
    private void initProgressDialog(){
        if (pd == null) {
            pd = new LoadingDialog(context);
            pd.setCancelable(cancelable);

            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Only attached when cancelable, so the listener is invoked only when the
                        // user backs out of a cancelable dialog.
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!pd.isShowing()) {
                pd.showLoading();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // Skips showing for a non-Activity context or a finishing Activity, where the
                // dialog could not be attached to a live window.
                if (context != null && (context instanceof Activity) && !((Activity)context).isFinishing()) {
                    initProgressDialog();
                }
                break;
                case DISMISS_PROGRESS_DIALOG:
                    if (context != null && (context instanceof Activity)
                            && (Build.VERSION.SDK_INT < 17 || !((Activity)context).isDestroyed())) {
                        // Dismiss is a no-op when no dialog is showing.
                        if (pd != null && pd.isShowing())
                            dismissProgressDialog();
                    }
                break;
        }
    }
}
