/*
 * Tests the app's start-up path: the Application object's singletons and services, the splash
 * screen's permission request, config load and device report, and the first-run guide. The
 * jump_to_guide_page_key preference decides whether the splash leads to GuideActivity or straight
 * to MainActivity, so each splash test sets it before launching. Those tests settle for 1.5 s so
 * that the splash's network calls and its delayed hand-off finish before the next screen is
 * followed.
 */
package com.talderix.yxquoteprice.home.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DeviceIdentifier;
import com.talderix.yxquoteprice.util.PreferenceStore;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the Application, the splash screen and the first-run guide, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void appStartSetsUpItsServicesAndReachesMain() throws Exception {
        YXQuotePriceApp app = (YXQuotePriceApp) RuntimeEnvironment.getApplication();
        assertSame(app, YXQuotePriceApp.getInstance());
        assertSame(app, YXQuotePriceApp.getAppContext());
        assertNotNull(app.getJobManager());
        // Fresco is already initialised once the Application exists, before any screen is
        // launched.
        assertTrue(Fresco.hasBeenInitialized());

        Activity main = AppHost.launchToMain();
        assertTrue(main instanceof MainActivity);
        // The main screen's list shows a brand text, so the first screen is filled from the
        // server.
        assertTrue(AppHost.texts(main.findViewById(R.id.list)).contains("大众"));
    }

    @Test
    public void splashLoadsConfigReportsTheDeviceAndAsksForPhoneState() throws Exception {
        StandInServer server = AppHost.startServer();
        // Reports are counted before the launch, so the check below looks only at the one this
        // splash sends, whatever earlier tests sent.
        int reports = server.deviceReports().size();
        PreferenceStore.getInstance().putBoolean2("jump_to_guide_page_key", false);
        Application app = RuntimeEnvironment.getApplication();
        // Built with the launcher Intent, so the splash receives the same Intent it would get from
        // the home screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is fed back by hand as a denial; the checks below show that
        // start-up still loads config and moves on.
        splash.onRequestPermissionsResult(64, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        AppHost.settle(1500);

        OrderForm config = YXQuotePriceApp.getInstance().getH5ConfigInfo();
        // OrderForm's fields, as named, carry the H5 links, each rebuilt on the server's baseUrl
        // with from=app.
        assertEquals(server.baseUrl() + "/h5/usedcar/yxbaojialocation?from=app", config.getBankCard());
        assertEquals(server.baseUrl() + "/h5/helploan?from=app", config.getMobile());
        assertEquals(server.baseUrl() + "/h5/kaizouba?from=app", config.getRemark());
        assertEquals("127.0.0.1", config.getSessionId());
        String cookie = AppInfoCookie.cookieHeader.toString();
        // indexOf equals lastIndexOf only when Domain= occurs at most once, so loading config must
        // not add a second domain to the cookie header.
        assertEquals(cookie.indexOf("Domain="), cookie.lastIndexOf("Domain="));

        List<Map<String, String>> all = server.deviceReports();
        assertEquals(reports + 1, all.size());
        Map<String, String> report = all.get(reports);
        String deviceId = DeviceIdentifier.getDeviceId2();
        assertEquals(deviceId, report.get("device_identifier"));
        // redundancy1 must be the MD5 hex of the MD5 hex of the device id joined to the sign salt
        // string.
        assertEquals(CommonUtils.md5Hex(CommonUtils.md5Hex(deviceId + "YOUR_DEVICE_SIGN_SALT")), report.get("redundancy1"));

        // The splash finishes itself once it hands off to the main screen.
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.follow(splash) instanceof MainActivity);
    }

    @Test
    public void guideShowsThreePagesAndOpensMainOnce() throws Exception {
        // The flag is set so the splash leads to the guide instead of the main screen.
        PreferenceStore.getInstance().putBoolean2("jump_to_guide_page_key", true);
        Activity splash = AppHost.launch();
        AppHost.settle(1500);
        Activity guide = AppHost.follow(splash);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        TextView button = (TextView) guide.findViewById(R.id.guide_spalsh_next);
        assertEquals(3, pager.getAdapter().getCount());
        button.performClick();
        AppHost.settle(500);
        pager.computeScroll(); // the frame that ends the page's slide (Robolectric draws none)
        assertEquals(1, pager.getCurrentItem());
        // The button's text changes with the page.
        assertEquals("下一步", button.getText().toString());
        button.performClick();
        AppHost.settle(500);
        pager.computeScroll();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("立即体验", button.getText().toString());
        // A click on the last page finishes the guide and opens the main screen.
        button.performClick();
        AppHost.settle(300);
        assertTrue(guide.isFinishing());
        assertTrue(AppHost.follow(guide) instanceof MainActivity);

        // A second launch goes straight to main, so the flag set above no longer sends the splash
        // to the guide.
        splash = AppHost.launch();
        AppHost.settle(1500);
        assertTrue(AppHost.follow(splash) instanceof MainActivity);
    }
}
