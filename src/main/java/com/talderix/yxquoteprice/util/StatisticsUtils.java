package com.talderix.yxquoteprice.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events counted through UMeng.
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * The event with the page or position it came from as attribute "from".
     */
    public static void onEventWithFrom(Context context, String eventId, String from) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("from", from);
        MobclickAgent.onEvent(context, eventId, attributes);
    }
}
