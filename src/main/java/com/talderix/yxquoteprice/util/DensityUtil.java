package com.talderix.yxquoteprice.util;

import android.content.Context;

/**
 * dp to pixels, rounded.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
