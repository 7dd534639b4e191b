package com.talderix.yxquoteprice.view.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Helpers for the "yy://" bridge between CommonWebView and the page's WebViewJavascriptBridge.
 * The page answers a native call by loading "yy://///return////<key>/<data>", where the key is
 * the name of the JavaScript function that was called (e.g. "_fetchQueue") and the data is its
 * result (the queued messages as a JSON array).
 */
public class BridgeUtil {

    public static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";
    static final String RETURN_PREFIX = "yy://///return////";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    private static String bridgeScript = null;

    /** Reads the bridge script once at start, so pages need not read the asset again. */
    public static void init() {
        Context context = YXQuotePriceApp.getAppContext();
        if (context != null && bridgeScript == null) {
            bridgeScript = readAsset(context, BRIDGE_SCRIPT);
        }
    }

    /** Runs the named asset script in the page. */
    public static void injectAssetScript(WebView view, String path) {
        String script = BRIDGE_SCRIPT.equals(path) ? bridgeScript : null;
        if (script == null) {
            script = readAsset(view.getContext(), path);
            if (BRIDGE_SCRIPT.equals(path)) {
                bridgeScript = script;
            }
        }
        if (script == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, null);
        } else {
            view.loadUrl("javascript:" + script);
        }
    }

    /** "yy://///return////_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getCallbackId(String url) {
        String rest = url.startsWith(RETURN_PREFIX) ? url.substring(RETURN_PREFIX.length()) : url;
        int slash = rest.indexOf('/');
        return slash == -1 ? rest : rest.substring(0, slash);
    }

    /** "yy://///return////_fetchQueue/[...]" gives "[...]"; null when there is no data part. */
    public static String getResponseData(String url) {
        String rest = url.startsWith(RETURN_PREFIX) ? url.substring(RETURN_PREFIX.length()) : url;
        int slash = rest.indexOf('/');
        return slash == -1 ? null : rest.substring(slash + 1);
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String getCallbackKey(String jsUrl) {
        String rest = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int paren = rest.indexOf('(');
        return paren == -1 ? rest : rest.substring(0, paren);
    }

    private static String readAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
