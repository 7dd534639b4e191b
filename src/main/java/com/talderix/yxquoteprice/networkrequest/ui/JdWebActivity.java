package com.talderix.yxquoteprice.networkrequest.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talderix.yxquoteprice.user.contract.JdWebContract;
import com.talderix.yxquoteprice.user.api.JdOAuthMethods;
import com.talderix.yxquoteprice.user.presenter.JdDefaultPresenter;
import com.talderix.yxquoteprice.user.state.JdInfoHolder;

/**
 * 京东网页授权登录
 * <p>
 * Loads JD's authorisation page. When JD redirects to REDIRECT_URI with a code, JdDefaultPresenter
 * exchanges it for the token; closeJdWebActivity then answers request 1 with result 2 and the JD
 * "uid" extra. The app key, secret and redirect address are the ones registered with JD, read from
 * system properties.
 */
public class JdWebActivity extends AppCompatActivity implements JdWebContract.JdWebView {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;
    public static final String KEY_UID = "uid";

    private static final String APP_KEY = System.getProperty("yx.jd.appkey", "YOUR_JD_APP_KEY");
    private static final String APP_SECRET = System.getProperty("yx.jd.appsecret", "YOUR_JD_APP_SECRET");
    private static final String REDIRECT_URI = System.getProperty("yx.jd.redirect", "https://service.example/jd/callback");
    private static final String GRANT_TYPE = "authorization_code";

    private WebView webView;
    private JdDefaultPresenter presenter;

    public static void openActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, JdWebActivity.class), REQUEST_CODE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new JdDefaultPresenter();
        presenter.attachView(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JdWebViewClient());
        setContentView(webView);
        String state = String.valueOf(System.currentTimeMillis());
        webView.loadUrl(Uri.parse(JdOAuthMethods.BASE_URL + "/oauth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", APP_KEY)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", state)
                .build().toString());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called by the presenter once the token is stored in JdInfoHolder. Without a uid the page
     * closes with RESULT_CANCELED.
     */
    @Override
    public void closeJdWebActivity() {
        String uid = JdInfoHolder.getInstance().getJdInfo().getUid();
        if (!TextUtils.isEmpty(uid)) {
            Intent data = new Intent();
            data.putExtra(KEY_UID, uid);
            setResult(RESULT_CODE, data);
        }
        finish();
    }

    /**
     * Catches JD's redirect to REDIRECT_URI; every other address loads in the page.
     */
    private class JdWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || !url.startsWith(REDIRECT_URI)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String code = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(code) && !presenter.getAuthorized()) {
                presenter.bindJd(APP_KEY, APP_SECRET, code, REDIRECT_URI, uri.getQueryParameter("state"), GRANT_TYPE);
            }
            return true;
        }
    }
}
