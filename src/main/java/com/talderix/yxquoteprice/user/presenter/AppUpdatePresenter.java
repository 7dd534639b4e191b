/*
 * Checks the server for a newer app version, then downloads and installs an APK. checkVersion
 * sends the request through a HttpSubscriber whose AppVersionListener hands the AppVersionBean to
 * the view. downloadApk streams the file through HttpClientHelper and drives the view's
 * ProgressDialog from the progress callbacks. It then writes the body to disk with saveApk and
 * passes the file to UrlUtils.installApk. The progressDialog field is only filled in onStart, and
 * the later progress, finish and failure callbacks read it; until a download has started it stays
 * null and they skip it.
 */
package com.talderix.yxquoteprice.user.presenter;

import android.app.ProgressDialog;
import android.os.Environment;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.progress.listener.impl.ProgressListenerBase;
import com.talderix.yxquoteprice.user.api.VersionCheckHttp;
import com.talderix.yxquoteprice.user.contract.AppVersionContract;
import com.talderix.yxquoteprice.user.data.AppVersionBean;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.HttpClientHelper;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.UrlUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * APP更新 P层
 */
public class AppUpdatePresenter extends BasePresenter<AppVersionContract.AppVersionView> implements AppVersionContract.AppVersionPresenter{

    /**
     * Holds the subscriber of the latest version check; checkVersion replaces it and cancel()
     * stops it.
     */
    private HttpSubscriber subscriber;

    /**
     * Taken from the view when a download starts. It is null before the first download, and every
     * use checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Binds a fresh AppVersionListener to the view's context; each request gets a new subscriber
     * instead of reusing the old one.
     */
    private void initSubscriber() {
        subscriber = new HttpSubscriber<>(new AppVersionListener(), getBaseView().getContext());
    }

    /**
     * 保存下载好的APK文件
     */
    public File saveApk(InputStream is) {
        // Copies the stream in 1 MiB chunks into a fixed-name file at the root of external
        // storage, replacing any earlier download. Any exception while creating, reading or
        // writing returns null instead of a file. Both streams are closed in finally whatever the
        // outcome, and errors from close are ignored.
        FileOutputStream fos = null;
        byte[] b = new byte[1024*1024];
        String apkDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File apkFile = null;
        try {
            apkFile = new File(apkDirPath, "ExampleApp.apk");
            fos = new FileOutputStream(apkFile);
            int len;
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            fos.flush();
            return apkFile;
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A subscriber that is still subscribed is cancelled before a new one replaces it, so only the
     * latest check is tracked in the field.
     */
    public void checkVersion(String channels) {
        if (subscriber == null) {
            initSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {
                initSubscriber();
            } else {
                subscriber.cancel();
                initSubscriber();
            }
        }
        VersionCheckHttp.getInstance().checkVersion(subscriber,channels);
    }

    /**
     * 下载APP
     */
    public void downloadApk(String url) {
        // A blank URL is ignored, with no callback and no message. Otherwise progress goes to the
        // listener and the outcome to the OkHttp Callback.
        if (!CommonUtils.isBlankString(url)) {
            HttpClientHelper.getInstance().enqueueRequest(url, new ProgressListenerBase() {
                @Override
                public void onUpdate(long currentBytes, long contentLength, boolean done) {
                    // Skips an unknown length (-1) and a zero length; skipping zero also avoids
                    // division by zero. For example, 512 of 2048 bytes gives 512*100/2048 = 25.
                    // The multiplication is done in long before the int cast.
                    if (contentLength != -1 && progressDialog != null && contentLength != 0) {
                        int progress = (int) (currentBytes * 100 / contentLength);
                        progressDialog.setProgress(progress);
                    }
                }

                @Override
                public void onStart(long currentBytes, long contentLength, boolean done) {
                    super.onStart(currentBytes, contentLength, done);
                    // The dialog is captured here so that onUpdate and the failure paths can reach
                    // it.
                    progressDialog = getBaseView().getProgressDialog();
                }

                @Override
                public void onFinish(long currentBytes, long contentLength, boolean done) {
                    super.onFinish(currentBytes, contentLength, done);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The request failed before any response arrived, so the dialog is closed and
                    // a failure toast is shown.
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(YXQuotePriceApp.getAppContext(), "下载失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    boolean isSuccess = response.isSuccessful();// 是否成功
                    if (isSuccess) {
                        // 拿到流
                        InputStream is = response.body().byteStream();
                        // saveApk closes the body stream itself. A null result means writing
                        // failed, and it is reported the same way as a failed download.
                        File apkFile = saveApk(is);
                        // 安装APK
                        if (apkFile != null) {
                            UrlUtils.installApk(YXQuotePriceApp.getAppContext(), apkFile);
                        } else {
                            if (progressDialog != null){
                                progressDialog.dismiss();
                            }
                            ToastUtils.showToast(YXQuotePriceApp.getAppContext(), "下载失败");
                        }
                    } else {
                        // A response outside the 2xx range is closed without its body being read.
                        response.close();
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        ToastUtils.showToast(YXQuotePriceApp.getAppContext(), "下载失败");
                    }
                }
            });
        }
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * APP 版本订阅器
     */
    private class AppVersionListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // When getForcibly() returns 2, the view is asked to show update progress before the
            // version. Any other value only shows the version.
            AppVersionBean appVersionBean = (AppVersionBean) o;
            if (2 == appVersionBean.getForcibly()) {
                getBaseView().showUpdateProgress(true);
                getBaseView().showVersion(appVersionBean);
            } else {
                getBaseView().showVersion(appVersionBean);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorMsg, String errorCode) {

        }


    }

}
