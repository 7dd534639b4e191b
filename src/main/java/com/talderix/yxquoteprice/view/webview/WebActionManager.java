/*
 * Keeps one process-wide map from action names to handlers that a web view can call. getInstance
 * creates the instance lazily with double-checked locking, and the constructor registers only
 * "errorAction". A host calls bindContext to set the context that handlers use and to get the live
 * map to register on its web view. A registration is ignored when the name is already taken, and
 * release empties the map and drops the context. The handlers post EventBus events and open the
 * main screen, the login screen or an order page.
 */
package com.talderix.yxquoteprice.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.home.data.HomeDynamic;
import com.talderix.yxquoteprice.home.model.HomeDynamicModel;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WebActio 管理器类
 */
public class WebActionManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile WebActionManager instance = null;
    private Map<String, WebActionHandler> handlers = new HashMap<String, WebActionHandler>();
    /**
     * Set by bindContext and used by errorAction and openOrderPage; release sets it back to null.
     */
    private Context context = null;

    private WebActionManager() {
       init();
    }

    public static WebActionManager getInstance() {
        if (instance == null) {
            synchronized (WebActionManager.class) {
                if (instance == null) {
                    instance = new WebActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: "a/b" becomes "a/b?", "a/b?x=1" becomes "a/b?x=1&", and an empty or null URL gives
     * "".
     */
    private String appendQuerySeparator(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.contains("?")) {
            return url + "&";
        } else {
            return url + "?";
        }
    }

    /**
     * Builds a query with LoanUserID (decrypted) and AccessToken only when a loan user id exists
     * and the token is neither empty nor a single space, then adds CityId. Example with city 12:
     * logged out gives "CityId=12", logged in gives "LoanUserID=…&AccessToken=…&CityId=12". The
     * base URL is the like-URL of home dynamic 203 when it is present, and a fixed address
     * otherwise.
     */
    private void openOrderPage() {
        if (context != null) {
            HomeDynamic homeDynamic = HomeDynamicModel.getInstance().getHomeDynamic(203);
            String signUrl = "";
            if (UserManager.getInstance().hasLoanUserId() &&
                    !TextUtils.isEmpty(TokenModel.getInstance().getTokenString()) &&
                    !TokenModel.getInstance().getTokenString().equals(" ")) {
                signUrl = "LoanUserID="
                        + AesUtils.decrypt(UserManager.getInstance().getLoanUserId())
                        + "&AccessToken="
                        + TokenModel.getInstance().getTokenString();
            }
            if (TextUtils.isEmpty(signUrl)) {
                signUrl = signUrl + "CityId=" + CityRepository.getInstance().getMyCityId();
            } else {
                signUrl = signUrl + "&CityId=" + CityRepository.getInstance().getMyCityId();
            }
            // Registers goHome with the bound context. This has no effect if goHome is already
            // registered.
            WebActionManager.getInstance().registerGoHomeAction(context);
            if (homeDynamic != null && !TextUtils.isEmpty(homeDynamic.getLikeUrl())) {
                // When the bound context is already a WebViewActivity the page is replaced in
                // place; otherwise a new WebViewActivity is started.
                if (context instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) context;
                    activity.setPageUrl(appendQuerySeparator(homeDynamic.getLikeUrl()) + signUrl);
                    activity.loadPageUrl();
                } else {
                    WebViewActivity.startWithTitleFlag(context, YXQuotePriceApp.getAppContext()
                                    .getString(R.string.my_order),
                            appendQuerySeparator(homeDynamic.getLikeUrl()) + signUrl,
                            true);
                }
            } else {
                if (context instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) context;
                    activity.setPageUrl(appendQuerySeparator("https://i.m.lender.example/Jump?ReturnUrl=https%3a%2f%2fi.m.lender.example%2fMyOrder%2fIndex%3fHidetype%3d7") + signUrl);
                    activity.reloadPage();
                } else {
                    WebViewActivity.startWithTitleFlag(context, YXQuotePriceApp.getAppContext()
                                    .getString(R.string.my_order),
                            appendQuerySeparator("https://i.m.lender.example/Jump?ReturnUrl=https%3a%2f%2fi.m.lender.example%2fMyOrder%2fIndex%3fHidetype%3d7") + signUrl,
                            true);
                }
            }

        }
    }

    /**
     * Acts only when the parameter string is exactly "goHome". Any other value, or an empty one,
     * does nothing.
     */
    private void registerErrorAction() {
        registerHandler("errorAction", new WebActionHandler() {
            @Override
            public void handleAction(String allParams, ResponseCallback callback) {
                if (context != null && !StringUtils.isEmpty(allParams)) {
                    if (allParams.equals("goHome")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post("event_tab_to_new_car_tag", new BaseResponseEvent());
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    }

                }

            }

        });
    }

    /**
     * Returns the live map, not a copy. Its entries are the handlers registered up to this moment.
     */
    public synchronized Map<String, WebActionHandler> bindContext(Context context) {
        this.context = context;
        return handlers;
    }

    /**
     * The first handler for a name wins, so a later handler and the context it captured are
     * ignored until release.
     */
    public synchronized void registerHandler(String handlerName, WebActionHandler webActionHandler) {
        if (!handlers.containsKey(handlerName)) {
            handlers.put(handlerName, webActionHandler);
        }
    }

    /**
     * errorAction is registered only in the constructor, so after release it is missing for the
     * rest of this instance.
     */
    public synchronized void release() {
        if (handlers != null && !handlers.isEmpty()) {
            handlers.clear();
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * Uses the context passed here, not the bound field. "goHome" opens MainActivity. Any other
     * value posts the my-page event, then opens the order page if a loan user id exists, or starts
     * login with request 1003. The login path casts the context to Activity, while openOrderPage
     * uses the bound context.
     */
    public void registerPayResultAction(final Context context) {
        registerHandler("payResultAction", new WebActionHandler() {
            @Override
            public void handleAction(String allParams, ResponseCallback callback) {
                if (context != null) {
                    if (allParams.equals("goHome")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post("event_tab_to_new_car_tag",
                                new BaseResponseEvent());
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post("event_go_my_fragment_tag", new BaseResponseEvent());
                        if(UserManager.getInstance().hasLoanUserId()){
                            openOrderPage();
                        }else{
                            Intent intent = new Intent(context, LoginValidateCodeActivity.class);
                            ((Activity) context).startActivityForResult(intent, 1003);
                        }
                    }
                }

            }
        });
    }

    public synchronized void init(){
        registerErrorAction();
    }

    /**
     * Captures the given context. If the name was already taken, for example by WebViewFragment's
     * own goHome, this handler is dropped.
     */
    public  void registerGoHomeAction(final Context context) {
        registerHandler("goHome",
                new WebActionHandler() {
                    @Override
                    public void handleAction(String allParams, ResponseCallback callback) {
                        org.greenrobot.eventbus.EventBus.getDefault().post("event_tab_to_new_car_tag", new BaseResponseEvent());
                        Intent it = new Intent(context, MainActivity.class);
                        context.startActivity(it);
                    }
                }
        );
    }
}
