/* Stand-in for the Baidu map SDK's SDKInitializer: the real one loads the map engine and checks the
   app key with Baidu's servers. This build has no map engine, so initializing only records the
   application context. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
