/*
 * Signs a user in through a ShareSDK platform and reports the platform name and user id to a
 * callback. The caller sets the platform name, and usually a callback, then calls authorize.
 * authorize clears any existing login, then asks the platform for the user's info. The platform's
 * listener packs cancel, error and success results into Messages for a main-looper Handler, and
 * handleMessage shows a toast or calls the callback.
 */
package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

import java.util.HashMap;

public class ShareLoginHelper implements Handler.Callback {
    private ShareAuthCallback callback;
    private String platformName;
    private Context context;

    /**
     * After this, messages still in the queue neither toast nor reach a callback; platformName is
     * kept, so authorize can run again.
     */
    public void reset() {
        callback = null;
        context = null;
    }

    public interface ShareAuthCallback {
        boolean onAuthResult(String platformName, String userID);
    }

    /**
     * Does nothing until setPlatformName has been called. The argument goes only to initSDK; the
     * context field holds the application context, which the failure toast uses.
     */
    public void authorize(Context context) {
        this.context = YXQuotePriceApp.getAppContext();
        if (platformName != null) {

            // 初始化ShareSDK
            ShareSDK.initSDK(context);

            Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                // Removing an account that is still valid forces a fresh authorization instead of
                // reusing stored credentials.
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                platform.SSOSetting(false);
                // action 8: fetching user info (showUser)
                platform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        // Only action 8 is forwarded to the handler; errors from other actions are
                        // only printed.
                        if (action == 8) {
                            // Results go through the main-looper handler, so handleMessage, which
                            // toasts and calls back, runs on the main thread whatever thread the
                            // listener runs on.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg2 = action;
                            msg.obj = t;
                            handler.sendMessage(msg);
                        }
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg2 = action;
                            // Packed as name, user id, result map; handleMessage reads them back
                            // by index 0, 1 and 2, so the two orders must match.
                            msg.obj = new Object[]{platform.getName(), platform.getDb().getUserId(), res};
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg2 = action;
                            msg.obj = platform;
                            handler.sendMessage(msg);
                        }
                    }

                });

                platform.showUser(null);
            }
        }
    }

    /**
     * A field initializer creates it with each instance, bound to the main looper with this object
     * as the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public void setCallback(ShareAuthCallback callback) {
        this.callback = callback;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes are 1 for cancel, 2 for error and 3 for success; only 2 and 3 have cases, so a
        // cancel message causes no action here.
        switch (msg.what) {
            case 2:
                // 授权失败
                Throwable t = (Throwable) msg.obj;
                if (context != null) {
                    ToastUtils.show(context, "授权失败");
                }
                t.printStackTrace();
                break;
            case 3:
                // 授权成功

                Object[] objs = (Object[]) msg.obj;
                String platformName = (String) objs[0];
                String userID = (String) objs[1];
                HashMap<String, Object> info = (HashMap<String, Object>) objs[2];
                if (callback != null) {
                    if (!callback.onAuthResult(platformName, userID)) {
                    }
                }
                break;
        }
        // Returning false lets Handler's own handleMessage run as well, and a plain Handler's
        // version does nothing.
        return false;
    }
}
