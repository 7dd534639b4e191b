/* Stand-in for the auto-tracking SDK the app starts in YXQuotePriceApp.initAutoTracking (its real
   name is unknown; these descriptive names are ours). There is no tracking service here: events are
   written to the log when debug is on. */
package com.tracker.event;

import android.content.Context;
import android.util.Log;

public class AutoTracker {
    private static final String TAG = "AutoTracker";
    private static boolean debug;
    private static String channel;
    private static Context appContext;

    private AutoTracker() {
    }

    public static void setDebug(boolean debug) {
        AutoTracker.debug = debug;
    }

    public static void setChannel(String channel) {
        AutoTracker.channel = channel;
    }

    /**
     * Called at start and again just before the app ends its process.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debug) {
            Log.d(TAG, "init, channel " + channel);
        }
    }

    public static void track(String event) {
        if (debug) {
            Log.d(TAG, event);
        }
    }
}
