/* Stand-in for ShareSDK's Platform, a third-party sign-in account (QQ, Wechat, SinaWeibo). There is no
   sign-in service here: showUser signs in at once, on the main thread, with the account id read from
   the system property yx.share.openid (default "openid-<platform name>", e.g. "openid-QQ"), stores it
   in getDb() and answers the listener's onComplete with action 8 (fetch user) and the user's info. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    // There is no client app to sign in through, so turning SSO off changes nothing.
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * account null means the signed-in user.
     */
    public void showUser(String account) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String userId = System.getProperty("yx.share.openid", "openid-" + name);
                db.setUserId(userId);
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("id", userId);
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, info);
                }
            }
        });
    }
}
