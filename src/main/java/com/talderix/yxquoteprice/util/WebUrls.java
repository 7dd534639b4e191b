/*
 * Builds query strings for in-app web pages and opens them in WebViewActivity. appendParams always
 * adds the user's city id. When the user is logged in with a usable token, it also adds the
 * decrypted loan user id and the access token. Before opening a page for a user who is not logged
 * in, the open methods register a pushUser web action. That action lets the page hand back a phone
 * number and encrypted token, which are used to log in.
 */
package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.text.TextUtils;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.home.data.H5PushUserModel;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.presenter.LoginPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.view.webview.ResponseCallback;
import com.talderix.yxquoteprice.view.webview.WebActionHandler;
import com.talderix.yxquoteprice.view.webview.WebActionManager;
import com.talderix.yxquoteprice.view.webview.WebViewActivity;

public class WebUrls {

    /**
     * 拼接参数 cityId,LoanUserID,AccessToken
     */
    public static String appendParams(String url) {
        // params holds the user part of the query and stays empty unless the check below passes.
        String params = "";
        // The user part is added only when a loan user id exists and the token is neither empty
        // nor a single space. The stored LoanUserID is encrypted and is decrypted before it goes
        // into the query.
        if (UserManager.getInstance().hasLoanUserId() &&
                !TextUtils.isEmpty(TokenModel.getInstance().getTokenString()) && !TokenModel.getInstance().getTokenString().equals(" ")) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getLoanUserId())) {
                params += "&LoanUserID=" + AesUtils.decrypt(UserManager.getInstance().getLoanUserId());
            }
            params += "&AccessToken=" + TokenModel.getInstance().getTokenString();
        }
        // A null or empty url is returned as is, with no params. For example, "/a" with city 5 and
        // no login gives "/a?cityId=5", and "/a?b=1" gives "/a?b=1&cityId=5".
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&cityId=" + CityRepository.getInstance().getMyCityId() + params;
            } else {
                url = url + "?cityId=" + CityRepository.getInstance().getMyCityId() + params;
            }
        }
        return url;
    }

    public static String appendSource(String url, String source) {
        // The "&" is always added, so an empty url yields "&source=" followed by the source.
        return appendParams(url) + "&source=" + source;
    }

    public static void registerPushUserHandler() {
        WebActionManager.getInstance().registerHandler("pushUser", new WebActionHandler() {
            @Override
            public void handleAction(String message, ResponseCallback callback) {
                // Login runs only when no loan user id is stored and both tel and token are
                // present; the decrypted token is used as the password.
                if (!StringUtils.isEmpty(message)) {
                    H5PushUserModel h5PushUserModel = JsonUtils.fromJson(message, H5PushUserModel.class);

                    String tel = h5PushUserModel.getTel();
                    String token = h5PushUserModel.getToken();
                    if (!UserManager.getInstance().hasLoanUserId() && !StringUtils.isEmpty(tel) && !StringUtils.isEmpty(token)) {
                        String pwd = AesUtils.decrypt(token);
                        new LoginPresenter().login(tel, pwd);
                    }
                }


            }
        });
    }

    public static void openWebPageWithSource(Context context, String url, String source) {
        // Returns silently when the context is null or url or source is empty; no page is opened.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(source)) {
            return;
        }
        // The pushUser handler is registered only for a user without a loan user id, so the page
        // can log that user in.
        if (!UserManager.getInstance().hasLoanUserId()) {
            WebUrls.registerPushUserHandler();
        }
        WebViewActivity.start(context, "", appendSource(url, source)
        );

    }

    public static void openWebPageWithTitle(Context context, String url, String title, boolean isShareWeb) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }
        if (!UserManager.getInstance().hasLoanUserId()) {
            WebUrls.registerPushUserHandler();
        }
        WebViewActivity.startWithTitleFlag(context, title, appendParams(url),
                isShareWeb
        );

    }


}
