/*
 * Reports whether a token request stored a usable access token.
 */
package com.talderix.yxquoteprice.view.webview;

public interface TokenCallback {
    void onResult(boolean success);
}
