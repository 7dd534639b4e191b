/*
 * Lets a web page's file input get one image from the gallery or the camera. onShowFileChooser
 * calls openFileChooser, which checks camera permission and shows a bottom dialog; that dialog is
 * given a FileChooserHandler whose messages 1, 2 and 12 run openGallery, openCamera and
 * cancelUpload. Gallery and camera are started with request codes 9/5 and 10/6, and the host
 * passes the outcome to the static onChooserResult, which answers the callbacks held by an
 * UploadCallbackProvider. setActivity and setUploadCallbackProvider must be called before a
 * chooser opens, and release drops those references afterwards.
 */
package com.talderix.yxquoteprice.view.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.user.ui.UploadImageTipDialog;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.UrlUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 文件管理
 */
public class FileChooserChromeClient extends WebChromeClient {
    /**
     * Used for the permission check, the dialogs and every startActivityForResult. It must be set
     * before openFileChooser, and release sets it to null.
     */
    private Activity activity;

    private CommonWebView.ProgressListener progressListener;
    /**
     * Holds the page's pending callbacks. cancelUpload reads it with no null check, so it must
     * stay set while the picker dialog can send message 12.
     */
    private UploadCallbackProvider uploadCallbackProvider;
    /**
     * Shared by openCamera, which writes the photo here, and onChooserResult, which rebuilds the
     * same path. Both use the file name "H5_temp_camera.jpg", so the two names must stay equal.
     * The path is computed once, when the class loads.
     */
    public static final String DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/";
    /**
     * Created on the first openFileChooser and reused after that. It keeps the handler it was
     * built with.
     */
    private UploadImageTipDialog pickerDialog;
    /**
     * Result of the last checkCameraPermission call. openFileChooser returns it, so a denied
     * permission means no picker is shown.
     */
    private boolean cameraPermitted = false;

    /**
     * Shows one message with a single OK button that only dismisses it. Does nothing when no
     * activity is set.
     */
    private void showCameraError() {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.hint_camera_err));
            builder.setTitle(activity.getString(R.string.hint_location_title));
            builder.setPositiveButton(activity.getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Only checks the permission and never requests it. On denial the error dialog is shown and
     * the flag stays false.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermitted = false;
            showCameraError();
        } else {
            cameraPermitted = true;
        }
    }

    private void showPickerDialog() {
        if (pickerDialog != null) {
            pickerDialog.show();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied after show() so
            // the dialog spans the screen width at the bottom.
            pickerDialog.getWindow().setLayout(-1, -2);
        }
    }

    private void dismissPickerDialog() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }

    /**
     * Answers null to whichever callback forms are pending, so the page sees the choice as
     * cancelled.
     */
    private void cancelUpload() {
        dismissPickerDialog();
        if (uploadCallbackProvider.getFileUploadCallback() != null) {
            uploadCallbackProvider.getFileUploadCallback().onReceiveValue(null);
        }
        if (uploadCallbackProvider.getFileUploadCallbacks() != null) {
            uploadCallbackProvider.getFileUploadCallbacks().onReceiveValue(null);
        }
    }

    /**
     * Implemented by the host that keeps the pending callbacks. The single-Uri getter is read
     * here, while the Uri[] form can also be set through onShowFileChooser.
     */
    public static interface UploadCallbackProvider {
        ValueCallback<Uri> getFileUploadCallback();

        void setFileUploadCallbacks(ValueCallback<Uri[]> uploadCallbacks);

        ValueCallback<Uri[]> getFileUploadCallbacks();
    }

    /**
     * Holds the client weakly, so queued messages do not keep it alive. Codes 1, 2 and 12 map to
     * gallery, camera and cancel; any other code is ignored.
     */
    public static class FileChooserHandler extends Handler {
        protected final WeakReference<FileChooserChromeClient> chromeClientRef;

        public FileChooserHandler(FileChooserChromeClient chromeClient) {
            this.chromeClientRef = new WeakReference<FileChooserChromeClient>(chromeClient);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileChooserChromeClient chromeClient = chromeClientRef.get();
            switch (msg.what) {
                case 1:
                    chromeClient.openGallery();
                    break;
                case 2:
                    chromeClient.openCamera();
                    break;
                case 12:
                    chromeClient.cancelUpload();
                    break;
                default:
            }
        }
    }

    /**
     * Created lazily by openFileChooser and set to null by release, so a later open creates a new
     * one.
     */
    private FileChooserHandler handler = null;

    /**
     * Removes queued handler messages and drops the activity, listener and provider. pickerDialog
     * is kept.
     */
    public void release() {
        if (progressListener != null) {
            progressListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (uploadCallbackProvider != null) {
            uploadCallbackProvider = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setProgressListener(CommonWebView.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setUploadCallbackProvider(UploadCallbackProvider uploadCallbackProvider) {
        this.uploadCallbackProvider = uploadCallbackProvider;
    }

    /**
     * Returns the camera permission result. When it is false no dialog appears, and
     * onShowFileChooser reports the chooser as not handled.
     */
    public boolean openFileChooser() {
        checkCameraPermission();
        if (cameraPermitted) {
            if (handler == null) {
                handler = new FileChooserHandler(this);
            }
            if (pickerDialog == null) {
                pickerDialog = new UploadImageTipDialog(this.activity, handler);
                // The window feature has to be requested before the dialog's content is shown,
                // which is why it sits here, right after construction.
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
                //显示在底部
                Window window = pickerDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.headDlgStyle);
            }
            showPickerDialog();
        }
        return cameraPermitted;
    }

    /**
     * The request code is 9 on Lollipop and later and 5 below it. onChooserResult treats both
     * codes as a gallery pick.
     */
    public void openGallery() {
        dismissPickerDialog();
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.startActivityForResult(gallery, 9);
        } else {
            this.activity.startActivityForResult(gallery, 5);
        }
    }

    /**
     * Needs mounted external storage and creates the DCIM folder if it is missing. The camera then
     * writes to a fixed file through a shareable Uri with write permission granted. When storage
     * is missing or no camera app exists, a toast is shown and cancelUpload answers null.
     */
    public void openCamera() {
        dismissPickerDialog();
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File vFile = new File(DCIM_PATH);
                if (!vFile.exists()) {
                    vFile.mkdirs();
                }
                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is always the same, so each new photo overwrites the previous one.
                Uri uri = UrlUtils.shareableUri(this.activity, new File(vFile, "H5_temp_camera.jpg"));
                getImageByCamera.putExtra("orientation", 0);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Code 10 on Lollipop and later, code 6 below it; onChooserResult reads both
                    // as a camera result.
                    this.activity.startActivityForResult(getImageByCamera, 10);
                } else {
                    this.activity.startActivityForResult(getImageByCamera, 6);
                }
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(this.activity, "没有找到相机应用");
                cancelUpload();
            }
        } else {
            ToastUtils.show(this.activity, "没有储存卡");
            cancelUpload();
        }
    }

    /**
     * Hands a gallery (9, 5) or camera (10, 6) result to the page's waiting chooser. A cancelled
     * pick answers null, so the page can choose again. Other request codes are left alone.
     */
    public static void onChooserResult(UploadCallbackProvider provider, int requestCode, int resultCode, Intent data) {
        if (provider == null || (requestCode != 5 && requestCode != 6 && requestCode != 9 && requestCode != 10)) {
            return;
        }
        // Stays null unless resultCode is RESULT_OK, so a cancel answers null to the page.
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5 || requestCode == 9) {
                result = data == null ? null : data.getData();
            } else {
                // With EXTRA_OUTPUT set the camera returns no data, so the file path is rebuilt
                // here. This gives a file: Uri for the same path, not the shareable Uri that was
                // handed to the camera.
                result = Uri.fromFile(new File(DCIM_PATH, "H5_temp_camera.jpg"));
            }
        }
        if (provider.getFileUploadCallbacks() != null) {
            // The Uri[] form gets a one-element array or null, and is then cleared so a later
            // result cannot answer it again.
            provider.getFileUploadCallbacks().onReceiveValue(result == null ? null : new Uri[]{result});
            provider.setFileUploadCallbacks(null);
        }
        if (provider.getFileUploadCallback() != null) {
            provider.getFileUploadCallback().onReceiveValue(result);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressListener != null) {
            // Forwards progress to the host's listener before the default handling.
            progressListener.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Returns false when camera permission is missing, in which case filePathCallback is not
     * stored. When it returns true, the callback is stored only if a provider is set.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        boolean isSucceed = false;
        if (openFileChooser()) {
            isSucceed = true;
            if (uploadCallbackProvider != null) {
                uploadCallbackProvider.setFileUploadCallbacks(filePathCallback);
            }
        }
        return isSucceed;
    }


}
