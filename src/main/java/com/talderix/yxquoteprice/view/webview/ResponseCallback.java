/*
 * Receives the reply data a handler sends back to the bridge.
 */
package com.talderix.yxquoteprice.view.webview;

public interface ResponseCallback {
    void onResponse(String data);
}
