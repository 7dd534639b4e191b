/*
 * Collects user interaction and page-view events from views and the activity lifecycle. The hook
 * methods receive a view event, describe where it happened as a view path plus activity class
 * name, and pass that to UploadUtil. registerPvAnalytics does the same for activities being shown
 * or closed and tracks the last resumed activity. Path building walks up the view tree from the
 * touched view, using getViewIndex at each step and getViewIdString for the final container.
 */
package com.talderix.yxquoteprice.analytics.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.talderix.yxquoteprice.analytics.config.Constants;

/**
 * Description ：hook view
 */
public class HookUtil {
    /**
     * Written when a view's id has no resource entry name.
     */
    public static final String NO_ID = "NO_ID";
    /**
     * Class name of the last resumed activity, updated by the callbacks from registerPvAnalytics.
     * It stays empty until an activity has resumed.
     */
    public static String currentActivity = "";


    /**
     * Unwraps ContextWrapper layers until an Activity appears, because a view's context may be a
     * wrapper around it. If none is found, it falls back to currentActivity.
     */
    public static String getActivityNameFromView(View view) {
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return ((Activity) context).getClass().getName();
            }
        }
        return currentActivity;
    }

    /**
     * Returns null when the view has no context or resources, and NO_ID when the id has no
     * resource entry, as for a view without an id. Otherwise it returns the entry name, such as
     * "btn_submit".
     */
    public static String getViewIdString(View view) {
        String id = null;
        Context ctx = view.getContext();
        Resources res = ctx != null ? ctx.getResources() : null;
        if (res != null) {
            id = NO_ID;
            try {
                id = res.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // no resource entry: keep NO_ID
            }
        }
        return id;
    }

    /**
     * Gives the view's position in its parent: the adapter position for list and RecyclerView
     * parents, or the child index for other ViewGroups. A ViewPager parent gives its current item,
     * the same value for every page. It returns -1 with no ViewGroup parent, and lists or
     * RecyclerView can also return -1 for an unknown position.
     */
    public static int getViewIndex(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            if (viewParent instanceof AbsListView) {
                return ((AbsListView) viewParent).getPositionForView(view);
            } else if (viewParent instanceof RecyclerView) {
                return ((RecyclerView) viewParent).getChildAdapterPosition(view);
            } else if (viewParent instanceof ViewPager) {
                return ((ViewPager) viewParent).getCurrentItem();
            } else {
                return ((ViewGroup) viewParent).indexOfChild(view);
            }
        }
        return -1;
    }

    /**
     * Builds a path of class names with indices, from the leaf up, stopping at the view whose
     * parent is a ContentFrameLayout or not a View, then appends that topmost container's id.
     * Example: a Button at index 2 in a LinearLayout at index 0, inside a FrameLayout with id root
     * that sits in a ContentFrameLayout, gives "Button[2]/LinearLayout[0]#root".
     */
    public static String getViewPath(View view) {
        StringBuffer viewPathBuffer = new StringBuffer();
        while (true) {
            int index = getViewIndex(view);
            viewPathBuffer.append(view.getClass().getSimpleName());
            // An index of -1 leaves out the bracket part, so that step shows only the class name.
            if (index != -1) {
                viewPathBuffer.append("[").append(index).append("]/");
            }
            View parentView = (View) view.getParent();
            if (parentView.getParent() instanceof View && !(parentView.getParent() instanceof ContentFrameLayout)) {
                view = parentView;
            } else {
                // Drops the separator left after the last step before the id is appended.
                if (viewPathBuffer.toString().endsWith("/")) {
                    viewPathBuffer.deleteCharAt(viewPathBuffer.length() - 1);
                }
                viewPathBuffer.append("#").append(getViewIdString(parentView));
                return viewPathBuffer.toString();
            }
        }
    }


    /**
     * Only logs the child click with its group and child positions and the adapter item; nothing
     * is uploaded.
     */
    public static void hookOnChild(String info, ExpandableListView listView, View childView, int groupPosition, int childPosition, long id) {
        try {
            LogUtil.i("==HookUtil hookOnChild1", getActivityNameFromView(listView) + "--" + getViewPath(childView));
            LogUtil.i("==HookUtil hookOnChild2", "groupPosition:" + groupPosition + " childPosition:" + childPosition + " item:" + listView.getExpandableListAdapter().getChild(groupPosition, childPosition).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hookOnClick(String info, View view) {
        // Each hook catches all exceptions, so a failure while building the path or queuing the
        // upload is printed instead of reaching the click handler.
        try {

            // uploadACT only queues the request; the network call completes later on another
            // thread.
            UploadUtil.uploadACT(Constants.EVENTACTION_ONCLICK,getViewPath(view), getActivityNameFromView(view));
            LogUtil.i("==HookUtil hookOnClick1", getActivityNameFromView(view) + "--" + getViewPath(view));
            LogUtil.i("==HookUtil hookOnClick2", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hookOnItem(String info, AdapterView adapterView, View itemView, int position, long id) {
        try {
            // The path is built from the clicked item view, while the logged activity name comes
            // from the AdapterView.
            UploadUtil.uploadACT(Constants.EVENTACTION_ONITEMCLICK,getViewPath(itemView), getActivityNameFromView(itemView));
            LogUtil.i("==HookUtil hookOnItem1", getActivityNameFromView(adapterView) + "--" + getViewPath(itemView));
            LogUtil.i("==HookUtil hookOnItem2:", "pos:" + position + " item:" + adapterView.getAdapter().getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hookOnLong(String info, View view) {
        try {
            UploadUtil.uploadACT(Constants.EVENTACTION_ONLONGCLICK ,getViewPath(view), getActivityNameFromView(view));
            LogUtil.i("==HookUtil hookOnLong1", getActivityNameFromView(view) + "--" + getViewPath(view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hookOnTouch(String info, View view, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so a touch gesture yields one event rather than one for
        // each move or up.
        if (event.getAction() == 0) {
            try {
                UploadUtil.uploadACT(Constants.EVENTACTION_ONTOUCH,getViewPath(view), getActivityNameFromView(view));
                LogUtil.i("==HookUtil hookOnTouch1", getActivityNameFromView(view) + "--" + getViewPath(view));
                LogUtil.i("==HookUtil hookOnTouch2", info + " event:" + event.getAction());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Does nothing for a null application. The anonymous PvActionCallbacks sends a PV show or
     * close event with the activity class name as the page, and records each resumed activity in
     * currentActivity.
     */
    public static void registerPvAnalytics(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new PvActionCallbacks() {
                @Override
                public void onActivityShow(Activity activity) {
                    try {
                        UploadUtil.uploadPV(Constants.EVENTACTION_SHOW ,activity.getClass().getName());
                        LogUtil.d("==HookUtil Pv", "----activity show-----" + activity.getClass().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityClose(Activity activity) {
                    try {
                        UploadUtil.uploadPV(Constants.EVENTACTION_CLOSE,activity.getClass().getName());
                        LogUtil.d("==HookUtil Pv", "----activity close-----" + activity.getClass().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 可以用来获取当前的activity
                 */
                @Override
                public void onActivityResumed(Activity activity) {
                    // Keeps the fallback used by getActivityNameFromView up to date.
                    currentActivity = activity.getClass().getName();
                }
            });
        }
    }
}
