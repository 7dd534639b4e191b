package com.talderix.yxquoteprice.analytics.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks reduced to page views: a page shows when its activity starts and
 * closes when it stops. The other callbacks do nothing unless overridden.
 */
public abstract class PvActionCallbacks implements Application.ActivityLifecycleCallbacks {

    public abstract void onActivityShow(Activity activity);

    public abstract void onActivityClose(Activity activity);

    @Override
    public void onActivityStarted(Activity activity) {
        onActivityShow(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        onActivityClose(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
