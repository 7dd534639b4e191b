/*
 * Wraps an HttpSubscriber request in a cancelable loading dialog. onStart posts a show message to
 * a ProgressDialogHandler. onCompleted or onError posts a dismiss message and then drops the
 * handler, so one subscriber shows its dialog at most once. If the user cancels the dialog, the
 * request is unsubscribed and a BaseAppCompatActivity context is closed.
 */
package com.talderix.yxquoteprice.networkrequest.subscribers;

import android.content.Context;

import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.progress.ProgressCancelListener;
import com.talderix.yxquoteprice.networkrequest.progress.ProgressDialogHandler;

/******************************************
 * 类描述：用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 *******************************************/
public class ProgressSubscriber<T> extends HttpSubscriber<T> implements ProgressCancelListener{

    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
        // The subscriber itself is the cancel listener, and the dialog is always cancelable.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context,boolean errSwitch) {
        super(mSubscriberOnNextListener, context,errSwitch);
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void dismissProgressDialog(){
        if (mProgressDialogHandler != null) {
            // Nulling the handler after posting makes later show or dismiss calls no-ops, while
            // the queued dismiss still runs because the Message keeps its target.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    private void showProgressDialog(){
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    @Override
    public void onCancelProgress() {
        // Unsubscribing first stops further callbacks before the screen is closed.
        cancel();
        if(context!=null&&context instanceof BaseAppCompatActivity){
            ((BaseAppCompatActivity)context).closeActivity();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Toasts and listener callbacks happen before the dismiss is posted; the dialog closes
        // only when the handler processes that message.
        errorMsg(e);
        dismissProgressDialog();
    }

    @Override
    public void onStart() {
        // Rx calls onStart before the request emits, so the dialog appears as the request begins.
        showProgressDialog();
    }
}
