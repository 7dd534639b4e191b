package com.talderix.yxquoteprice.util;

import android.app.Activity;

import com.talderix.yxquoteprice.networkrequest.model.BaiduModel;

/**
 * Baidu account sign-in for the login screen. Stand-in for the Baidu sign-in service, which is not
 * available here: the signed-in uid comes from the system property "yx.baidu.uid"; without it the
 * sign-in fails.
 */
public class BaiduLoginManager {
    private static final BaiduLoginManager INSTANCE = new BaiduLoginManager();
    private LoginListener loginListener;

    public interface LoginListener {
        void onLoginSuccess(BaiduModel baiduModel);

        void onLoginFailed(String error);
    }

    private BaiduLoginManager() {
    }

    public static BaiduLoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Activity activity) {
        if (loginListener == null) {
            return;
        }
        String uid = System.getProperty("yx.baidu.uid");
        if (StringUtils.isBlank(uid)) {
            loginListener.onLoginFailed("Baidu sign-in is not available");
        } else {
            loginListener.onLoginSuccess(new BaiduModel(uid));
        }
    }

    /**
     * Ends the Baidu session and forgets the listener.
     */
    public void logout() {
        loginListener = null;
    }
}
