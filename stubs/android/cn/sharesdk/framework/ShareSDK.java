/* Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out one Platform per
   name for the three sign-in platforms the app offers (QQ, Wechat, SinaWeibo); unknown names give
   null. See Platform for how sign-in is answered. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        if (platforms.isEmpty()) {
            platforms.put(QQ.NAME, new QQ());
            platforms.put(Wechat.NAME, new Wechat());
            platforms.put(SinaWeibo.NAME, new SinaWeibo());
        }
    }

    public static synchronized Platform getPlatform(String name) {
        initSDK(null);
        return platforms.get(name);
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }
}
