/*
 * Hosts a WebView that runs a JavaScript bridge with an H5 page. Native code sends BridgeMessage
 * JSON into the page through javascript: URLs, and requestMessageQueue pulls the page's queued
 * messages back: replies are matched to callbacks in responseCallbacks, and requests are routed to
 * handlers in messageHandlers or to defaultHandler. Outgoing messages wait in startupMessages
 * while that list is non-null, and go straight to the page once it is null. Each loadUrl call, and
 * each http-prefixed sendRequest, refreshes a shared app cookie for the host of the last http URL.
 * The view builds its own BridgeWebViewClient and FileChooserChromeClient at construction and
 * forwards listeners and the parent activity to them.
 */
package com.talderix.yxquoteprice.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装通用Webview
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebView extends WebView {

    private final String bridgeName="BridgeWebView";

    /**
     * Set by createWebViewClient during construction; the setters below skip it or forward to it.
     */
    private BridgeWebViewClient webViewClient=null;

    private FileChooserChromeClient chromeClient = null;

    /**
     * js回调消息注册列表
     */
    Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * h5消息请求处理 handler注册列表
     */
    Map<String, WebActionHandler> messageHandlers = new HashMap<>();
    /**
     * 默认消息请求处理
     */
    WebActionHandler defaultHandler = new DefaultMessageHandler();
    /**
     * 当前加载url路径
     */
    private String currentUrl;

    /**
     * h5发送消息请求临时队列
     */
    private List<BridgeMessage> startupMessages = new ArrayList<>();

    private long lastFetchTime = 0L;


    private boolean bridgeReady = true;

    /**
     * 配置额外的内部回调
     *
     * @param callback
     * @param keepNavigating
     */
    public void configureClient(MessageCallback callback, boolean keepNavigating) {
        if (webViewClient != null) {
            webViewClient.setNewPageListener(callback);
            webViewClient.setKeepNavigating(keepNavigating);
        }
    }

    public interface MessageCallback {
        void onMessage(String url);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public interface ErrorDisplayListener {
        void onError();
    }

    /**
     * Every constructor passes the application context to WebView, so the view is not tied to an
     * Activity context; the activity reaches the clients separately through setParentActivity.
     */
    public CommonWebView(Context context) {
        super(context.getApplicationContext());
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        initSettings();
    }

    /**
     * While the startup queue is non-null the message is only queued; after
     * setStartupMessage(null) or destroy it is sent at once through sendToJs.
     */
    void dispatchMessage(BridgeMessage m) {
        if (startupMessages!=null) {
            startupMessages.add(m);
        }else{
            sendToJs(m);
        }
    }

    /**
     * Runs from the constructor, so this happens before any subclass fields are initialized.
     * JavaScript and DOM storage are on for the bridge and the pages; file access is off. Wide
     * viewport plus overview mode fits the page to the screen width.
     */
    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(false);

        // Installs the bridge client first, so the later listener setters have a client to forward
        // to.
        setWebViewClient(createWebViewClient());
        initChromeClient();
        //  添加其他的设置
        getSettings().setLoadWithOverviewMode(true);//普通缩放

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    /**
     * Reuses an existing chrome client rather than creating a second one.
     */
    private void initChromeClient() {
        if(chromeClient==null){
            chromeClient=new FileChooserChromeClient();
        }
        setWebChromeClient(chromeClient);
    }

    /**
     * Android版本兼容处理
     */
    private void clearConfigCallback() {
        // Clears the static sConfigCallback field through reflection so it no longer holds a
        // reference after destroy. Below API 16 the field's declaring type is reached through
        // WebView's mWebViewCore and mBrowserFrame fields. Otherwise android.webkit.BrowserFrame
        // is loaded by name. Any missing class or field is ignored silently.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                Field field2 = field.getType().getDeclaredField("mBrowserFrame");
                Field field3 = field2.getType().getDeclaredField("sConfigCallback");
                field3.setAccessible(true);
                field3.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        } else {
            try {
                Class<?> sysClass = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = sysClass.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Only resets the client's page-ready state; it sends nothing to the page itself.
     */
    public void fetchQueue() {
        if (webViewClient != null) {
            webViewClient.resetPageReady();
        }
    }

    /**
     * Serialises the message, escapes it so it survives inside a single-quoted JS string, and
     * hands it to the page's _handleMessageFromNative.
     */
    void sendToJs(BridgeMessage message) {
        String messageJson = message.toJsonString();

        //escape special characters for json string
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // The first replacement doubles a backslash that is not followed by u, t, r or n. This one
        // escapes a double quote that follows a non-backslash character. For example, {"a":"b"}
        // becomes {\"a\":\"b\"}.
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");

        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // Loads only on the main thread; a call from any other thread does not send the message.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Goes through the overriding loadUrl, so a cookie sync also runs before the script.
            this.loadUrl(javascriptCommand);
        }
    }

    /**
     * One-shot: the callback found under the reply's callback id runs once and is then removed. A
     * reply with an unknown id is ignored.
     */
    public void handleResponse(String jsonData) {
        ResponseCallback function =null;
        String callbackId=BridgeUtil.getCallbackId(jsonData);
        function =responseCallbacks.get(callbackId);
        String responseData = BridgeUtil.getResponseData(jsonData);
        if (function != null) {
            function.onResponse(responseData);
            responseCallbacks.remove(callbackId);
        }
    }

    /**
     * The first handler registered under a name wins; later ones and null handlers are ignored.
     */
    public void registerHandler(String handlerName, WebActionHandler handler) {
        if (handler != null && !messageHandlers.containsKey(handlerName)) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void sendRequest(String url, ResponseCallback callback) {
        if (StringUtils.isEmpty(url)){
            return;
        }
        // Any URL starting with "http" (including https) records currentUrl and syncs cookies
        // before loading. Other URLs, such as javascript: commands, load with no cookie sync.
        if ((url.startsWith("http") || url.startsWith("https")) && !url.startsWith("javascript")) {
            currentUrl = url;
            syncCookies();
            super.loadUrl(currentUrl);
        } else {

            super.loadUrl(url);

        }
        // The callback is stored even when it is null, under the key BridgeUtil derives from the
        // URL. This is how requestMessageQueue gets its parsed reply.
        String callbackStr = BridgeUtil.getCallbackKey(url);
        responseCallbacks.put(callbackStr, callback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void syncCookies() {

        // On API 10 and below, cookies go through CookieSyncManager, which must be created before
        // use and synced after setCookie.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            CookieSyncManager.createInstance(getContext().getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        // AppInfoCookie.cookieHeader is a shared, mutable builder. The indexOf check appends the
        // Domain attribute only once, however many times this runs.
        if (AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
            AppInfoCookie.cookieHeader.append("Domain=").append(".company.example");
        }
        String appInfoCookie = AppInfoCookie.cookieHeader.toString();
        // Nothing is written until an http URL has set currentUrl and it parses to a non-empty
        // host. The cookie is then set for that host alone.
        if (!StringUtils.isEmpty(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            if (uri != null && !StringUtils.isEmpty(uri.getHost())) {
                cookieManager.setCookie(uri.getHost(), appInfoCookie);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }

    /**
     * 创建
     *
     * @return
     */
    protected BridgeWebViewClient createWebViewClient() {
        // Stores the client in the field as well as returning it. An override that does not call
        // this leaves webViewClient null.
        webViewClient = new BridgeWebViewClient(this);
        return webViewClient;
    }


    /**
     * Main thread only. Asks the page for its queued messages and processes the reply in the
     * callback. Messages carrying a response id complete a pending native callback and are
     * removed. All others are requests from the page and are handled here.
     */
    void requestMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            sendRequest("javascript:WebViewJavascriptBridge._fetchQueue();", new ResponseCallback() {

                @Override
                public void onResponse(String data) {
                    List<BridgeMessage> list = null;
                    try {
                        list = BridgeMessage.parseMessages(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // A parse failure or an empty queue ends processing without touching any
                    // callback.
                    if (list == null || list.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < list.size(); i++) {
                        BridgeMessage m = list.get(i);
                        final String callbackId = m.getResponseId();
                        if (!TextUtils.isEmpty(callbackId)) {
                            ResponseCallback f = responseCallbacks.get(callbackId);
                            String responseData = m.getResponseData();
                            if (f != null) {
                                f.onResponse(responseData);
                            }
                            // The entry is removed even when no callback was found, so each
                            // response id is consumed once.
                            responseCallbacks.remove(callbackId);
                        } else {
                            ResponseCallback responseFunction = null;
                            final String callbackId2 = m.getCallbackId();
                            // When the page wants an answer, the handler's reply is wrapped in a
                            // new message carrying the page's callback id and goes through
                            // dispatchMessage. While the startup queue exists, that reply waits in
                            // it.
                            if (!TextUtils.isEmpty(callbackId2)) {
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onResponse(String data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
                                        responseMsg.setCallbackId(callbackId2);
                                        responseMsg.setResponseData(data);
                                        dispatchMessage(responseMsg);
                                    }
                                };
                            } else {
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onResponse(String data) {
                                        // do nothing
                                    }
                                };
                            }

                            WebActionHandler handler;

                            // Named messages go only to their registered handler, and an unknown
                            // name is dropped. Messages with no name go to defaultHandler.
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = messageHandlers.get(m.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            if (handler != null) {
                                handler.handleAction(m.getData(), responseFunction);
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * 销毁时资源释放和回收
     */
    @Override
    public void destroy() {
        // Tears down in order: client listeners, then the bridge maps and queue, then detachment
        // from the parent view, then the reflective static clear, and finally WebView.destroy. The
        // maps and queue become null, so the bridge methods cannot be used afterwards.
        if(chromeClient != null) {
            chromeClient.release();

        }

        if(webViewClient!=null){
            webViewClient.clearListeners();

        }
        if (responseCallbacks != null) {
            responseCallbacks.clear();
            responseCallbacks=null;

        }

        // An empty handler map is left in place rather than nulled.
        if (messageHandlers != null && !messageHandlers.isEmpty()) {
            messageHandlers.clear();
            messageHandlers=null;
        }

        if (startupMessages != null) {
            startupMessages.clear();
            startupMessages=null;

        }

        if (defaultHandler != null) {
            defaultHandler=null;
        }
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        this.removeAllViews();
        clearConfigCallback();
        super.destroy();

    }

    /**
     * 获取初始化消息队列
     *
     * @return
     */
    public  List<BridgeMessage> getStartupMessage() {
        // Returns the live list itself, so changes to it change what dispatchMessage queues.
        return startupMessages;
    }

 
    @Override
    public void loadUrl(String url) {
        if (StringUtils.isEmpty(url)){
            return;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            currentUrl = url;
            syncCookies();
            super.loadUrl(currentUrl);
        } else {
            syncCookies();
            super.loadUrl(url);
        }
    }

    /**
     * 注册默认消息请处理
     *
     * @param handler
     */
    public void setDefaultHandler(WebActionHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 注册错误监听回调，因网络错误页面加载失败显示错误页面
     *
     * @param listener
     */
    public void setErrorDisplayListner(ErrorDisplayListener listener) {
        // A null listener is ignored, leaving any earlier listener in place.
        if (listener != null) {
            webViewClient.setErrorListener(listener);
        }
    }

    /**
     * 初始化activity
     * @param activity
     */
    public void setParentActivity(Activity activity) {
        if (chromeClient != null) {
            chromeClient.setActivity(activity);
        }
        if (webViewClient != null) {
            webViewClient.setActivity(activity);
        }
    }

    /**
     * 注册进度条显示
     *
     * @param listener
     */
    public void setProgressListener(ProgressListener listener) {
        if (chromeClient != null) {
            chromeClient.setProgressListener(listener);
        }
    }

    /**
     * 设置消息队列
     * @param messages
     */
    public void setStartupMessage(List<BridgeMessage> messages) {
        // Passing null switches dispatchMessage from queueing to sending immediately.
        this.startupMessages= messages;
    }

    /**
     * 初始化图片选择监听
     * @param uploadMsgProvider
     */
    public void setUploadMessageListener(FileChooserChromeClient.UploadCallbackProvider uploadMsgProvider) {
        if (chromeClient != null) {
            chromeClient.setUploadCallbackProvider(uploadMsgProvider);
        }
    }


}
