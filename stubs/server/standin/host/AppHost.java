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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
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

    /** Starts the stand-in backend once per JVM on the port that the app's settings name (see pom.xml). */
    public static synchronized StandInServer startServer() {
        if (server == null) {
            server = StandInServer.start(Integer.parseInt(System.getProperty("yx.server.port", "0")));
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

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Starts the launcher activity from the manifest, as the device does when the app's icon is tapped. */
    public static Activity launch() throws Exception {
        startServer();
        grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The next screen a person reaches from this one: the guide is swiped to its last page and its button tapped. */
    public static Activity next(Activity screen) {
        settle(1500);
        Activity next = follow(screen);
        if (next == null && screen.getClass().getSimpleName().equals("GuideActivity")) {
            ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            screen.findViewById(com.talderix.yxquoteprice.R.id.guide_spalsh_next).performClick();
            settle(300);
            next = follow(screen);
        }
        return next;
    }

    /** From the app's start to the main screen, through the splash and, on a first run, the guide. */
    public static Activity launchToMain() throws Exception {
        Activity screen = launch();
        while (screen != null && !screen.getClass().getSimpleName().equals("MainActivity")) {
            screen = next(screen);
        }
        settle(1500);
        return screen;
    }

    @BeforeClass
    public static void startBackend() {
        startServer();
    }

    @Test
    public void run() throws Exception {
        Activity screen = launch();
        for (int step = 0; screen != null && step < 8; step++) {
            Activity shown = screen;
            screen = next(shown);
            show(shown);
        }
        server.stop();
    }
}
