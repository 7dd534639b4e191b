package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.net.Uri;

/**
 * Sizes and resource URIs for views.
 */
public class DimensionUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Fresco URI of an app resource, e.g. "res://com.talderix.yxquoteprice/2130903040".
     */
    public static Uri getResourceUri(int resId, Context context) {
        return Uri.parse("res://" + context.getPackageName() + "/" + resId);
    }
}
