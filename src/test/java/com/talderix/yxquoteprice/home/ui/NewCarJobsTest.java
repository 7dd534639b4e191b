package com.talderix.yxquoteprice.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NewCarJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    static String started(Activity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? "none" : i.getComponent().getClassName() + " " + (i.getExtras() == null ? "" : i.getExtras().toString());
    }

    @Test
    public void explore() throws Exception {
        Activity main = AppHost.launchToMain();
        ListView list = (ListView) main.findViewById(R.id.list);
        System.out.println("#### texts " + AppHost.texts(list));
        ViewPager ad = (ViewPager) main.findViewById(R.id.top_ad);
        System.out.println("#### ad count " + ad.getAdapter().getCount() + " cur " + ad.getCurrentItem() + " children " + ad.getChildCount());
        ad.getChildAt(0).performClick();
        System.out.println("#### banner " + started(main));
        GridView hot = (GridView) ((ViewGroup) list.getChildAt(1)).findViewById(R.id.grid_view);
        System.out.println("#### hot " + hot.getChildCount());
        hot.getChildAt(0).findViewById(R.id.layout).performClick();
        System.out.println("#### hotclick " + started(main));
        View cond = list.getChildAt(2);
        GridView term = (GridView) cond.findViewById(R.id.grid_view);
        term.getChildAt(1).findViewById(R.id.layout).performClick();
        System.out.println("#### term " + started(main));
        cond.findViewById(R.id.more).performClick();
        System.out.println("#### more " + started(main));
        for (int i = 3; i < list.getChildCount(); i++) System.out.println("#### row " + i + " " + AppHost.texts(list.getChildAt(i)));
        list.getChildAt(5).findViewById(R.id.layout).performClick();
        System.out.println("#### brand " + started(main));
        main.findViewById(R.id.search_layout).performClick();
        System.out.println("#### search " + started(main));
        main.findViewById(R.id.left_layout).performClick();
        System.out.println("#### city " + started(main));
        View bar = main.findViewById(R.id.bar);
        System.out.println("#### bar h " + bar.getHeight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 5, 0));
        AppHost.settle(200);
        System.out.println("#### first " + list.getFirstVisiblePosition());
    }
}
