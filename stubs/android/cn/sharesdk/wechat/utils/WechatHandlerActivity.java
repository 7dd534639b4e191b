/* Stand-in for ShareSDK's WechatHandlerActivity, the base of the app's wxapi.WXEntryActivity that
   WeChat opens to hand over a result or a message. There is no WeChat here, so nothing is ever
   handed over: the activity just closes, as the real one does once it has dispatched. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
