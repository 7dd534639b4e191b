/*
 * Shows an H5 page in a CommonWebView with a title bar, back and close buttons, a progress bar and
 * an error overlay. Callers start it through the static starters, which put the URL, title and
 * flags into the intent. onCreateBundle reads them back from the intent, and initView wires the
 * bridge handlers and listeners before loading the URL. Load errors from the view's client show
 * the error view, whose reload button loads the URL again. Leaving sets RESULT_OK only when
 * resultOk is true, and onDestroy releases the web view and the action manager and posts a close
 * event.
 */
package com.talderix.yxquoteprice.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.user.contract.SettingsView;
import com.talderix.yxquoteprice.user.presenter.LoginPresenter;
import com.talderix.yxquoteprice.util.JobUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.UrlUtils;

import java.util.Map;

/**
 * 封装使用webview组件的页面
 *
 */
public class WebViewActivity extends BaseAppCompatActivity implements SettingsView, CommonWebView.ErrorDisplayListener, CommonWebView.ProgressListener, FileChooserChromeClient.UploadCallbackProvider,TokenCallback {

    @Bind(R.id.web_view_container)
    FrameLayout mContainer;

    @Bind(R.id.back)
    View mBackView;

    @Bind(R.id.close)
    View mCloseView;

    @Bind(R.id.title)
    TextView mTitleView;

    @Bind(R.id.data_load_progress)
    ProgressBar mDataLoadProgress;

    /**
     * Set to null in onDestroy after the view is destroyed.
     */
    @Bind(R.id.webView)
    CommonWebView webView;

    /**
     * 异常情况显示view
     */
    private View errorView = null;

    /**
     * 需要加载的URL路径
     */
    private String pageUrl;

    /**
     * 右上角按钮是否可见
     */
    private boolean canGoBack = false;

    private String pageTitle;

    /**
     * Holds the URL rebuilt by UrlUtils when onResult reports success.
     */
    String encodedUrl = null;

    private LoginPresenter userPresenter;

    private boolean isCarLoanPage = false;

    /**
     * When false, titles the page sends through getTitle are ignored and the title passed in the
     * intent stays.
     */
    private boolean showWebTitle = true;

    public static final String KEY_URL = "url";
    public static final String KEY_CAN_BACK = "is_can_back_key";// 判断右上角按钮是否可见
    public static final String KEY_TITLE = "title";
    public static final String KEY_CAR_LOAN_PAGE = "is_car_loan_page_key";
    /**
     * Posted through EventBus in onDestroy.
     */
    public static final String EVENT_WEBVIEW_CLOSE = "event_webview_close";
    public static final String KEY_WEB_NAME = "is_web_name_key";

    /**
     * Uses request code 10001. The caller gets RESULT_OK with an empty intent only when resultOk
     * is true; otherwise it gets the default cancelled result.
     */
    public static void startForResult(Activity context, String title, String url,boolean isCanBack,boolean isCarLoanPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CAN_BACK, isCanBack);
        intent.putExtra(KEY_CAR_LOAN_PAGE, isCarLoanPage);

        context.startActivityForResult(intent, 10001);

    }

    /**
     * Sets no flags, so canGoBack and isCarLoanPage default to false and showWebTitle to true.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     *
     * @param context
     * @param title
     * @param url
     * @param isShowTitle 设置是否需要WebView自动设置title
     */
    public static void startWithTitleFlag(Context context, String title, String url, boolean isShowTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_WEB_NAME,isShowTitle);
        context.startActivity(intent);
    }


    /**
     * With canGoBack and web history, back steps back in the page; otherwise it finishes. The
     * close button gets a listener only when canGoBack is true. The intent title is shown first
     * and may later be replaced by the page's title.
     */
    private void bindClickListeners() {
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);

                    if (canGoBack && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (!isFinishing() && resultOk) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                }
            });
        }
        if (canGoBack && mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    if (!isFinishing() && resultOk) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });

        }

        if(mTitleView != null){
            mTitleView.setText(pageTitle);
        }

    }

    /**
     * 默认注册webview的js交互action处理
     */
    private void registerTitleHandler() {
        // Registers the page's getTitle action on the shared WebActionManager. The handler never
        // calls the response function, so the page gets no reply.
        WebActionManager.getInstance().registerHandler("getTitle", new WebActionHandler() {

            @Override
            public void handleAction(String jsonText, ResponseCallback function) {
                setTitleText(jsonText);
            }
        });
    }

    @Override
    public ValueCallback<Uri> getFileUploadCallback() {
        return uploadMessage;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (mDataLoadProgress != null) {
            mDataLoadProgress.setProgress(progress);
            if (progress > 80) {
                mDataLoadProgress.setProgress(0);
            }
        }

        if(webView != null) {
            if(canGoBack && webView.canGoBack()){
                mCloseView.setVisibility(View.VISIBLE);
            }else{
                mCloseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFileUploadCallbacks(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
    }

    public void setTitleText(String title) {
        // Rejects null, empty and the literal string "null".
        if(mTitleView != null && !StringUtils.isEmpty(title) && !"null".equals(title) && showWebTitle) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onResult(boolean result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result){
                    encodedUrl = UrlUtils.buildUrl(pageUrl).toString();
                    webView.loadUrl(encodedUrl);
                }
            }
        });
    }

    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Set by the chrome client through setFileUploadCallbacks and read back through
     * getFileUploadCallbacks.
     */
    private ValueCallback<Uri[]> uploadMessageArray = null;

    @Override
    public ValueCallback<Uri[]> getFileUploadCallbacks() {
        return uploadMessageArray;
    }

    @Override
    protected void initData() {
        // Creates a new presenter and attaches this activity as its view.
        userPresenter = new LoginPresenter();
        userPresenter.attachView(this);
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    @Override
    public void onError() {
        showErrorView();
    }

    /**
     * reload repeats the current page, while loadPageUrl goes back to pageUrl through
     * CommonWebView.loadUrl, which also syncs cookies and ignores an empty URL.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void loadPageUrl() {
        if (webView != null) {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * 异常情况下显示的异常view
     */
    @Override
    public void initErrorView() {
        // Inflates with mContainer only for layout params and does not attach. A click anywhere on
        // the error view loads the page again.
        errorView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_new_car_err, mContainer, false);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    loadPageUrl();
                }
            });
        }
    }

    /**
     * 异常情况显示刷新按钮，点击事件
     */
    @Override
    protected void initReloadView() {
        // Needs errorView to exist; showErrorView creates it first and re-sets this listener each
        // time. Reload resets the bar, removes the overlay and loads pageUrl.
        if (errorView != null) {
            TextView reloadView = (TextView) errorView.findViewById(R.id.reload);
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    mDataLoadProgress.setProgress(0);
                    hideErrorView();
                    loadPageUrl();
                }
            });
        }

    }

    /**
     * 隐藏异常情况显示错误页面
     */
    @Override
    public void hideErrorView() {
        if (mContainer != null) {
            mContainer.removeView(errorView);
        }
    }

    /**
     * 显示错误提示页面
     */
    @Override
    public void showErrorView() {
        // Creates the error view on first use. If the view already has a parent, every child of
        // that parent is removed, not only the error view, before it is added to mContainer. This
        // keeps addView from failing on a view that already has a parent.
        if (errorView == null) {
            initErrorView();
        }
        initReloadView();
        if (errorView != null) {
            ViewGroup errViewParent = (ViewGroup) errorView.getParent();
            if (errViewParent != null) {
                errViewParent.removeAllViews();
            }
            if (mContainer != null) {
                mContainer.addView(errorView);
            }
        }
    }

    @Override
    protected void initView() {
        // Does nothing beyond the click setup and title unless onCreateBundle has left a non-empty
        // pageUrl. Handlers are registered before loadUrl so the page's first messages can find
        // them.
        bindClickListeners();

        if (!StringUtils.isEmpty(pageUrl) && webView != null) {
            webView.setProgressListener(this);
            WebActionManager.getInstance().init();
            if (isCarLoanPage) {
            }
            registerTitleHandler();
            Map<String, WebActionHandler> actions = WebActionManager.getInstance().bindContext(this);
            // Copies each action the manager binds to this context into the view. Names already
            // registered keep their first handler.
            for (Map.Entry<String, WebActionHandler> item : actions.entrySet()) {
                webView.registerHandler(item.getKey(), item.getValue());
            }
            webView.setProgressListener(this);
            webView.setErrorDisplayListner(this);
            webView.setParentActivity(this);
            webView.setUploadMessageListener(this);
            if (!StringUtils.isEmpty(pageUrl)) {
                webView.loadUrl(pageUrl);
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle extras) {
        // Reads from getIntent(), not from the extras argument. Missing keys default to false,
        // except showWebTitle, which defaults to true.
        pageUrl = getIntent().getStringExtra(KEY_URL);
        pageTitle = getIntent().getStringExtra(KEY_TITLE);
        canGoBack = getIntent().getBooleanExtra(KEY_CAN_BACK, false);
        isCarLoanPage = getIntent().getBooleanExtra(KEY_CAR_LOAN_PAGE, false);
        showWebTitle = getIntent().getBooleanExtra(KEY_WEB_NAME, true);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared action manager and cancels jobs tagged "token_request_tag". It then
        // destroys the web view, which also detaches it, before posting the close event and
        // unregistering from EventBus.
        super.onDestroy();
        WebActionManager.getInstance().release();
        JobUtils.cancelJobsByTag("token_request_tag");
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(EVENT_WEBVIEW_CLOSE, new BaseResponseEvent());
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always finishes, even when the page has history, unlike the back
        // button. Other keys return false without calling super.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFinishing() && resultOk) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the file chooser without calling super.
        FileChooserChromeClient.onChooserResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context the presenter's view supplies.
        return this;
    }

    /**
     * Gates RESULT_OK on every exit path. While false, a startForResult caller receives the
     * default cancelled result.
     */
    private boolean resultOk = false;

}
