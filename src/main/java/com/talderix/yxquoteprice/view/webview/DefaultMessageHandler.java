/*
 * Fallback bridge handler that answers each action with a fixed response string whenever a
 * callback is supplied.
 */
package com.talderix.yxquoteprice.view.webview;

/**
 * 默认消息处理器
 */
public class DefaultMessageHandler implements WebActionHandler {
    String handlerName = "DefaultHandler";

    @Override
    public void handleAction(String data, ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}
