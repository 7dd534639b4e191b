/*
 * Drives a CommonWebView's page loading and intercepts its navigations for the JavaScript bridge.
 * When a page finishes it injects the bridge script, dispatches and clears any pending startup
 * messages, and lifts the image block set in the constructor. Navigation URLs are routed by
 * prefix: bridge URLs go back to the web view's response or queue handling, and tel: links open
 * the dialer after a permission check. Once pageReady is set, other URLs go to the new-page
 * listener instead of loading in place. The activity and listeners come from setters and are
 * dropped by clearListeners.
 */
package com.talderix.yxquoteprice.view.webview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {
    private CommonWebView webView;

    private Activity activity;

    // listener
    private CommonWebView.ErrorDisplayListener errorListener = null;
    private int loadCount = 0;
    private boolean keepNavigating = false;
    /**
     * Set only in onPageFinished while keepNavigating is on. Until then shouldOverrideUrlLoading
     * lets the WebView load URLs itself.
     */
    private boolean pageReady = false;
    private boolean pendingLoad = false;

    private CommonWebView.MessageCallback newPageListener = null;
    /**
     * Result of the last checkCallPermission call, which is read right after it in
     * shouldOverrideUrlLoading.
     */
    private boolean callPermitted = false;
    private boolean blockImages = true;

    public BridgeWebViewClient(CommonWebView webView) {
        this.webView = webView;
        // Network images stay blocked until the first page finishes, and onPageFinished turns them
        // back on once.
        webView.getSettings().setBlockNetworkImage(true);
        blockImages = true;
    }

    private void showCallErrorDialog() {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.hint_tel_err));
            builder.setTitle(activity.getString(R.string.hint_location_title));
            builder.setPositiveButton(activity.getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    /**
     * Only checks the CALL_PHONE grant and never asks for it; when it is missing, the error dialog
     * is shown instead. This needs a non-null activity, which the tel: branch ensures.
     */
    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            callPermitted = false;
            // 未授权
            showCallErrorDialog();
        } else {
            callPermitted = true;
        }
    }

    public void resetPageReady() {
        pageReady = false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setErrorListener(CommonWebView.ErrorDisplayListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setNewPageListener(CommonWebView.MessageCallback newPageListener) {
        this.newPageListener = newPageListener;
    }

    public void setKeepNavigating(boolean keepNavigating) {
        this.keepNavigating = keepNavigating;
    }


    public void clearListeners() {
        if (this.errorListener != null)//自定义的错误回调对象
        {
            this.errorListener = null;
        }

        if (newPageListener != null) {
            newPageListener = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BridgeUtil.injectAssetScript(view, "WebViewJavascriptBridge.js");
        // 发送startup消息
        if (webView.getStartupMessage() != null) {
            Iterable<BridgeMessage> messages = webView.getStartupMessage();
            // The stored messages are cleared before dispatching, so the same batch is not sent
            // again on a later page finish.
            webView.setStartupMessage(null);
            for (BridgeMessage m : messages) {
                webView.dispatchMessage(m);
            }
        }


        if (keepNavigating) {
            pageReady = true;
        }

        if (blockImages) {
            webView.getSettings().setBlockNetworkImage(false);
            blockImages = false;
        }

    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view != null) {
            view.stopLoading();
            // Replaces whatever was partly loaded with an empty body.
            view.loadUrl("javascript:document.body.innerHTML=\"\"");
        }

        if (this.errorListener != null)//自定义的错误回调对象
        {
            // keepNavigating is turned off only when an error listener is set.
            this.keepNavigating = false;
            this.errorListener.onError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, so such pages never display.
        handler.cancel();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // A malformed percent escape throws IllegalArgumentException, and the raw URL is then
            // used unchanged.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        AppLog.log("madexiang", "OverrideUrlLoadingUrl=" + url);
        //同步Cookie
        webView.syncCookies();
        // This check must come before the shorter bridge prefix below, which also matches return
        // URLs.
        if (url.startsWith("yy://///return////")) {
            webView.handleResponse(url);
        }
        else if (url.startsWith("yy://///")) {
            webView.requestMessageQueue();
        } else if (url.startsWith("tel:") && activity != null) {
            //处理拨打电话
            checkCallPermission();
            // When the grant is missing nothing is launched but true is still returned, so the
            // WebView does not load the tel: URL.
            if (callPermitted) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } else if (url.contains("#") || !pageReady) {
            // Anchor links and any URL before the page is ready get the default handling, which
            // lets the WebView load them. A tel: URL with no activity set also reaches here.
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            AppLog.log("madexiang", "OverrideUrlLoadingUrl new page url=" + url);
            //新页面
            if (newPageListener != null) {
                this.newPageListener.onMessage(url);
            }
        }
        // Returning true keeps the WebView on the current page in every handled case.
        return true;
    }
}
