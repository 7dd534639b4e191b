package com.talderix.yxquoteprice.choosecar;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.host.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** A person's taps on the car screens: the shown text is found and the view that takes it is clicked. */
public final class Taps {

    private Taps() {
    }

    /** The first shown view under root whose text is exactly text, or null. */
    public static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view showing text: the nearest view with a click listener, or the list row holding it. */
    public static void tap(View root, String text) {
        View view = shown(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown in " + AppHost.texts(root));
        }
        tap(view);
    }

    public static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                AppHost.settle(300);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppHost.settle(300);
                return;
            }
        }
        throw new AssertionError("nothing takes a tap on " + view);
    }

    /** The list under view scrolled to its end, then a finger drawn up across the view, as for loading more. */
    public static void swipeUp(View view) {
        AbsListView list = AppHost.find(view, AbsListView.class);
        if (list != null) {
            list.setSelection(list.getCount() - 1);
            AppHost.settle(300);
        }
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        AppHost.settle(1500);
    }

    /** The screen that from started for requestCode, started as the system would start it. */
    public static Activity started(Activity from, int requestCode) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null || next.requestCode != requestCode) {
            throw new AssertionError("no screen started for request " + requestCode);
        }
        Class<? extends Activity> screen = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(screen, next.intent).setup().get();
        AppHost.settle(1500);
        return started;
    }

    /** The result of the finished screen callee reaches caller, which started it. */
    public static void answer(Activity caller, Activity callee) {
        if (!callee.isFinishing()) {
            throw new AssertionError(callee + " has not finished");
        }
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.settle(500);
    }

    /** The root view of the window shown last: a popup or dialog over the screen. */
    public static View topWindow() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    /** Signs in on the login screen with the stand-in's user and the SMS code it sent; the screen closes with its result. */
    public static void logIn(Activity login) {
        String mobile = "13800138000";
        ((EditText) login.findViewById(R.id.tel)).setText(mobile);
        login.findViewById(R.id.validate_code).performClick();
        AppHost.settle(1500);
        ((EditText) login.findViewById(R.id.verification_code)).setText(AppHost.startServer().lastCode(mobile));
        login.findViewById(R.id.ok).performClick();
        AppHost.settle(2000);
    }

    /** From the app's start: the new-car tab's brand, then the brand's series, reaching the series summary. */
    public static Activity series(String brand, String series) throws Exception {
        Activity main = AppHost.launchToMain();
        tap(main, brand);
        Activity types = AppHost.follow(main);
        AppHost.settle(1500);
        tap(types, series);
        Activity summary = AppHost.follow(types);
        AppHost.settle(2000);
        return summary;
    }
}
