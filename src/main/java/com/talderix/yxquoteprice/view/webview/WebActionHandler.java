package com.talderix.yxquoteprice.view.webview;

/**
 * @Description Web页面事件
 */
public interface WebActionHandler {
    /**
     * 处理WebActon
     *
     * @param allParams WebView传递进来的参数
     * @param callback  WebAction callback
     */
    public void handleAction(String allParams, ResponseCallback callback);
}
