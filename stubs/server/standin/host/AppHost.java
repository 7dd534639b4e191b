/*
 * Stand-in for the device that hosts the app: the README's start command runs this under Robolectric.
 * It starts the stand-in backend on loopback, points the app's base-URL settings at it, lets Robolectric
 * create YXQuotePriceApp from the manifest and start the launcher activity, grants the permission prompts
 * as a user would, and follows the app's own navigation (Splash, Guide on a first run, MainActivity). For
 * each screen it reaches it prints the activity and the texts shown and saves a PNG under target/screens/.
 * The test suite reuses startServer() and settle().
 */
package standin.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static StandInServer server;

    /** Starts the stand-in backend once per JVM and points the app's settings at it. */
    public static synchronized StandInServer startServer() {
        if (server == null) {
            if (System.getProperty("yx.aes.key") == null) {
                System.setProperty("yx.aes.key", "yx-standin-key16");
            }
            server = StandInServer.start(0);
            System.setProperty("yx.api.base", server.baseUrl());
            System.setProperty("yx.analytics.base", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper for the given time while background calls to the server finish. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Grants the runtime permissions that the app asks for, as a user answering each prompt would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_SMS);
    }

    /** Starts the activity that the given activity started last, or returns null. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews (and Buttons) under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + texts(root));
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    @Test
    public void run() throws Exception {
        startServer();
        grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int step = 0; screen != null && step < 8; step++) {
            settle(1500);
            show(screen);
            Activity next = follow(screen);
            if (next == null && screen.getClass().getSimpleName().equals("GuideActivity")) {
                // a person taps the guide's button until it lets them in
                for (int i = 0; i < 3 && next == null; i++) {
                    View button = screen.findViewById(com.talderix.yxquoteprice.R.id.guide_spalsh_next);
                    if (button != null) {
                        button.performClick();
                    }
                    settle(300);
                    next = follow(screen);
                }
            }
            screen = next;
        }
        server.stop();
    }
}
