/* Stand-in for the Baidu location SDK's LocationClient. There is no location service here: the fix
   comes from Java system properties, so the app's locate-and-pick-city code runs.
     yx.location.lat, yx.location.lng   degrees (default 39.915, 116.404: central Beijing)
     yx.location.province, yx.location.city, yx.location.addr
                                        default "北京市", "北京市", "北京市东城区东长安街"
     yx.location.radius                 accuracy in metres (default 40)
   An empty city or province makes a fix the app treats as failed. As with the real client, fixes go
   to every registered listener on the main thread: one after start(), one after each
   requestLocation() while started, and, when the option's scan span is 1000 ms or more, again every
   span until stop(). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(report);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    /**
     * Returns 0 when a fix was asked for, 1 when the client is not started (the real SDK's codes).
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(report);
        return 0;
    }

    private static BDLocation readLocation() {
        return new BDLocation(
                Double.parseDouble(System.getProperty("yx.location.lat", "39.915")),
                Double.parseDouble(System.getProperty("yx.location.lng", "116.404")),
                Float.parseFloat(System.getProperty("yx.location.radius", "40")),
                System.getProperty("yx.location.province", "北京市"),
                System.getProperty("yx.location.city", "北京市"),
                System.getProperty("yx.location.addr", "北京市东城区东长安街"));
    }
}
