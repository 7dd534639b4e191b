/* Stand-in for the click-tracking SDK's EventTracker (identity unknown): there is no tracking service
   here, so an event is only written to the log. */
package com.tracker.event;

import android.util.Log;

public class EventTracker {
    private EventTracker() {
    }

    public static void track(String event) {
        Log.d("EventTracker", event);
    }
}
