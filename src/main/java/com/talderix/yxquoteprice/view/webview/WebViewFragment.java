/*
 * Shows a CommonWebView inside a fragment with a title bar, a progress bar and an error overlay.
 * setUrl, setTitleConfig and setSupportsUpload must be called before onCreateView, which wires the
 * listeners, copies the WebActionManager handlers onto the web view and loads the URL. The
 * fragment is the chooser's UploadCallbackProvider, and onActivityResult hands results to
 * FileChooserChromeClient.onChooserResult. loadTokenUrl either queues a token job whose answer
 * arrives in onResult, or appends common parameters and reloads. onDestroyView cancels token jobs
 * and destroys the web view.
 */
package com.talderix.yxquoteprice.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.JobUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.Map;

/**
 * WebView 父类
 */
public class WebViewFragment extends Fragment implements CommonWebView.ErrorDisplayListener, CommonWebView.MessageCallback,
        CommonWebView.ProgressListener, FileChooserChromeClient.UploadCallbackProvider, TokenCallback {
    TitleView titleView;
    /**
     * 根父布局
     */
    private LinearLayout rootLayout;
    /**
     * webView 容器
     */
    private FrameLayout webViewContainer;
    /**
     * webView
     */
    private CommonWebView webView;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 页面呈现的网址
     */
    private String url;
    /**
     * 加载错误页面
     */
    private View errorView = null;
    /**
     * 页面标题
     */
    private String title;
    /**
     * 隐藏标题
     */
    private boolean hideTitle;
    /**
     * 支持文件上传
     */
    private boolean supportsUpload = false;
    /**
     * 文件上传回调
     */
    private ValueCallback<Uri> fileUploadCallback = null;

    /**
     * Pending multi-file callback that the chrome client sets on Lollipop and later;
     * onChooserResult clears it after answering.
     */
    private ValueCallback<Uri[]> fileUploadCallbacks = null;

    /**
     * Each view is looked up only while its field is null. onDestroyView nulls these fields, so a
     * second onCreateView inflates a fresh layout with a new webView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null)
            rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_webview, container, false);
        if (webViewContainer == null)
            webViewContainer = (FrameLayout) rootLayout.findViewById(R.id.webview_framelayout);
        if (progressBar == null)
            progressBar = (ProgressBar) rootLayout.findViewById(R.id.data_load_progress);
        if (webView == null)
            webView = (CommonWebView) rootLayout.findViewById(R.id.webView);
        // Must run after rootLayout is inflated, because it looks up the title view inside it.
        initTitleView();
        //绑定变量
        if (webView != null) {
            webView.setProgressListener(this);
            webView.setErrorDisplayListner(this);
            //注册Action
            Map<String, WebActionHandler> actions = WebActionManager.getInstance().bindContext(getActivity());
            for (Map.Entry<String, WebActionHandler> actionEntry : actions.entrySet()) {
                webView.registerHandler(actionEntry.getKey(), actionEntry.getValue());
            }
            //配置WebViewClient
            webView.configureClient(supportsUpload ? this : null, supportsUpload);
            webView.setUploadMessageListener(this);
            webView.setParentActivity(getActivity());
        }
        // Only a URL set before view creation is loaded automatically; later loads go through
        // loadUrl2, reloadUrl or loadTokenUrl.
        if (!StringUtils.isEmpty(url))
            webView.loadUrl(url);
        return rootLayout;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        if (titleView == null)
            titleView = (TitleView) rootLayout.findViewById(R.id.title_view);
        //是否隐藏标题
        if (!hideTitle) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        titleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        //设置标题
        if (!StringUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
    }

    /**
     * Registers goHome on the shared manager, which ignores it if the name is already taken.
     */
    private void registerGoHomeAction() {
        WebActionManager.getInstance().registerHandler("goHome",
                new WebActionHandler() {
                    @Override
                    public void handleAction(String allParams, ResponseCallback callback) {
                        if (getContext() != null) {
                            Intent it = new Intent(getContext(), MainActivity.class);
                            getContext().startActivity(it);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        // onResult loads into webView, so pending token jobs are cancelled before the web view is
        // destroyed.
        JobUtils.cancelJobsByTag("token_request_tag");
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        rootLayout = null;
        webViewContainer = null;
        progressBar = null;
        titleView = null;
        errorView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes this fragment as the provider, so chooser results answer this fragment's pending
        // callbacks.
        FileChooserChromeClient.onChooserResult(this, requestCode, resultCode, data);
    }

    @Override
    public ValueCallback<Uri> getFileUploadCallback() {
        return fileUploadCallback;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            // The bar hides once progress is above 80. Example: 80 keeps it visible, 81 hides it.
            if (progress > 80) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFileUploadCallbacks(ValueCallback<Uri[]> uploadCallbacks) {
        this.fileUploadCallbacks = uploadCallbacks;
    }

    @Override
    public void onMessage(String url) {
        // Registers goHome and payResultAction before opening the child WebViewActivity, so the
        // child page can call them.
        registerGoHomeAction();
        WebActionManager.getInstance().registerPayResultAction(getActivity());
        WebViewActivity.startForResult(getActivity(), "", url, true, true);
    }

    public void setTitleConfig(String title, boolean hideTitle) {
        this.title = title;
        this.hideTitle = hideTitle;
    }

    @Override
    public void onResult(final boolean success) {
        // Posts the work to the UI thread, since it touches the web view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed token request or a null URL leaves the page as it is. On success the
                // common parameters are appended to url, which is then reloaded.
                if (success && url != null) {
                    url = UrlUtils.appendCommonParams(url).toString();
                    webView.fetchQueue();
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Returns true only when the web history took the back press.
     */
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            bool = true;
        }
        return bool;
    }

    @Override
    public ValueCallback<Uri[]> getFileUploadCallbacks() {
        return fileUploadCallbacks;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSupportsUpload(boolean supportsUpload) {
        this.supportsUpload = supportsUpload;
    }

    @Override
    public void onError() {
        showErrorView();
    }

    /**
     * 重新加载url
     *
     * @param url
     */
    public void loadUrl2(String url) {
        // Loads the given URL without storing it, so reloadUrl still loads the url field.
        webView.loadUrl(url);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 重新加载当前的url
     */
    public void reloadUrl() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void createErrorView() {
        // Inflated with the app context and rootLayout's layout parameters, but not attached;
        // showErrorView adds it.
        errorView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_new_car_err, rootLayout, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                // When there is no URL, an event is posted so that another component can reload
                // the fragment; otherwise the stored URL is loaded again.
                if (StringUtils.isEmpty(url)){
                    org.greenrobot.eventbus.EventBus.getDefault().post("event_reload_web_fragment", new BaseResponseEvent());
                }else{
                    reloadUrl();
                }
            }
        });
    }

    /**
     * Display error layout, here only redefine an error button on webView.
     */
    public void showErrorView() {
        // Created lazily, then added to the container only if it is not already one of its
        // children, so repeated errors never add it twice.
        if (errorView == null) {
            createErrorView();
        }
        if (errorView != null && !errorView.isShown()) {
            bindErrorViewReload();
            boolean viewAdded = false;
            for (int i = 0; i < webViewContainer.getChildCount(); i++) {
                View childView = webViewContainer.getChildAt(i);
                if (childView == errorView) {
                    viewAdded = true;
                    break;
                }
            }
            if (!viewAdded) {
                webViewContainer.addView(errorView);
            }
        }
    }

    /**
     * set reload button on errorView click listener.
     */
    protected void bindErrorViewReload() {
        // The reload button removes the overlay and reloads the web view's current page, not the
        // url field.
        if (errorView != null) {
            TextView errorReloadBtn = (TextView) errorView.findViewById(R.id.reload);
            errorReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    removeErrorView();
                    reload();
                }
            });
        }
    }

    /**
     * remove the errorView from the webView container.
     */
    public void removeErrorView() {
        if (webViewContainer != null) {
            webViewContainer.removeView(errorView);
        }
    }

    /**
     * With no token, a TokenRequestJob is queued with this fragment as callback, and the result
     * arrives in onResult. With a token and a loan user id, the common parameters are appended and
     * the page reloads. In every other case nothing happens.
     */
    public void loadTokenUrl() {
        if (StringUtils.isEmpty(TokenModel.getInstance().getTokenString())) {
            JobUtils.addJob(new TokenRequestJob(this));
        } else if (UserManager.getInstance().hasLoanUserId() && url != null) {
            url = UrlUtils.appendCommonParams(url).toString();
            webView.fetchQueue();
            webView.loadUrl(url);
        }
    }

    /**
     * Cuts from the character before "LoanUserID" to the end. Example: "page?a=1&LoanUserID=9&b=2"
     * becomes "page?a=1", which also drops any later parameters. The page is then reloaded.
     */
    public void stripLoanUserParam() {
        int indexOfParam;
        if (url != null && (indexOfParam = url.indexOf("LoanUserID")) != -1) {
            url = url.substring(0, indexOfParam - 1);
            webView.fetchQueue();
            webView.loadUrl(url);
        }
    }

    /**
     * Makes the same fetchQueue call that loadTokenUrl and stripLoanUserParam make before
     * reloading, but loads nothing.
     */
    public void clearWebState(){
        if (webView!=null){
            webView.fetchQueue();
        }
    }
}
