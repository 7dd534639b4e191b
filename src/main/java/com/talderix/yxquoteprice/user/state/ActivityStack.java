/*
 * Keeps the Activities opened during login, keyed by tag, so they can all be closed together
 * afterwards. push and remove edit a LinkedHashMap, which keeps insertion order. finishAll walks
 * it newest first, sets RESULT_OK on each Activity and finishes it, clears the map, then posts an
 * event on the default EventBus.
 */
package com.talderix.yxquoteprice.user.state;

import android.app.Activity;

import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * 记录登录操作进入的Activity，便于跳转回去.
 */

public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Pushing a tag that is already present replaces its Activity but keeps the tag's original
     * place in the order, because re-inserting a key does not move it in a LinkedHashMap.
     */
    private LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();


    private ActivityStack() {
    }

    /**
     * Synchronized so that two threads calling this at first use cannot each create their own
     * instance.
     */
    public static synchronized ActivityStack getInstance() { //同步锁
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity, String tag) {
        activities.put(tag, activity);
    }

    public void remove(String tag) {
        activities.remove(tag);
    }

    //栈采用LIFO(后进先出)
    public void finishAll() {
        try {
            // The entries are copied to a list first, so the walk runs over a snapshot rather than
            // the live map.
            ArrayList<Map.Entry<String, Activity>> list = new ArrayList<>(activities.entrySet());
            // Starting the iterator at the list's size and moving backwards gives LIFO order: with
            // tags A, B and C pushed in that order, C finishes first, then B, then A.
            ListIterator<Map.Entry<String, Activity>> iterator= list.listIterator(activities.size());
            while (iterator.hasPrevious()) {
                Activity activity = iterator.previous().getValue();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is created and posted after the try block, so it goes out even if finishing an
        // Activity throws.
        BaseResponseEvent event = new BaseResponseEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post("event_main_activity_login_tag", event);
    }
}
