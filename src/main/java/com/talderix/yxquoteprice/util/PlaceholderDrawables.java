package com.talderix.yxquoteprice.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.talderix.yxquoteprice.R;

/**
 * Decodes the shared car-image placeholder once at start-up and holds it, so the resources cache
 * keeps it for the image lists.
 */
public class PlaceholderDrawables {
    private static Drawable carImageDefault;

    public static void loadPlaceholders(Resources resources) {
        carImageDefault = resources.getDrawable(R.mipmap.car_image_default);
    }
}
