/* Stand-in for SwipeBackHelper (com.jude.swipbackhelper): keeps one SwipeBackPage per living activity, in start
   order. An activity calls onCreate, onPostCreate and onDestroy from its own lifecycle methods, and
   getCurrentPage to configure its page. */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackHelper {
    private static final List<SwipeBackPage> pages = new ArrayList<SwipeBackPage>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (findPage(activity) == null) {
            pages.add(new SwipeBackPage(activity));
        }
    }

    /** Puts the swipe layout around the activity's window content; call after setContentView. */
    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).onPostCreate();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            pages.remove(page);
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }

    /** The page started just before the given one, or null. */
    static SwipeBackPage getPreviousPage(SwipeBackPage page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : pages) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}
