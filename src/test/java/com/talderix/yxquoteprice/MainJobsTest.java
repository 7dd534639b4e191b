/*
 * Drives MainActivity through AppHost, which launches it against the StandInServer started once
 * for the class, and reads back dialogs, toasts, loaded URLs and stored state. Every test begins
 * signed out. The first test accepts the located-city prompt, then checks the city id, the header
 * label, the URLs the web tabs load and the badge, which is gone once those tabs have been visited
 * and stays gone on a later launch. The second makes the server report a newer version and follows
 * the download through to the install intent. The third takes the config endpoint down and checks
 * the error overlay until reload.
 */
package com.talderix.yxquoteprice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.UserFragment;
import com.talderix.yxquoteprice.util.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's shell: tabs and badge, the located city, the version check and the error overlay. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        // Without a signed-in user or token, the tab URLs asserted below carry no user part.
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    /** The tab fragment on show. */
    static Fragment shown(Activity main) {
        // Expects a MainActivity. Returns the first visible fragment, or null if none is visible.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Taps a bottom tab and returns the page it loads, if it is a web tab. */
    static String tab(Activity main, int tabId) {
        // The settle call after the tap gives the fragment switch time to finish before the
        // visible fragment is looked up.
        main.findViewById(tabId).performClick();
        AppHost.settle(500);
        WebView web = AppHost.find(shown(main).getView(), WebView.class);
        // Null for tabs without a WebView, such as my_layout and new_car_layout, whose result the
        // callers ignore.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void tabsBadgeAndTheLocatedCity() throws Exception {
        String base = AppHost.startServer().baseUrl();
        // The stored red_hint_day value is set before any launch; the badge assertions below
        // depend on it.
        PreferenceStore.getInstance().putInt2("red_hint_day", -1);
        // The first launch runs without a located city; only the second launch sees the system
        // property.
        AppHost.launchToMain();
        System.setProperty("yx.location.city", "深圳市");
        Activity main;
        try {
            main = AppHost.launchToMain();
        } finally {
            // Cleared in finally so later launches in other tests do not see a located city.
            System.clearProperty("yx.location.city");
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The texts come back in the order title, message, negative button, positive button.
        assertEquals(Arrays.asList("定位提示", "定位到您在深圳市，是否切换？", "取消", "切换到深圳市"),
                AppHost.texts(dialog.getWindow().getDecorView()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
        // Accepting the prompt stores city id 502, and the header shows the name without its
        // trailing "市".
        assertEquals(502, CityRepository.getInstance().getMyCityId());
        assertEquals("深圳", ((TextView) shown(main).getView().findViewById(R.id.left_text)).getText().toString());

        View badge = main.findViewById(R.id.icon_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The used-car page takes the city's spelling as a path segment, while the other two pages
        // take CityId=502 as a parameter.
        assertEquals(base + "/h5/usedcar/shenzhen?from=app", tab(main, R.id.used_car_layout));
        assertEquals(base + "/h5/helploan?from=app&CityId=502", tab(main, R.id.help_layout));
        assertEquals(base + "/h5/kaizouba?from=app&CityId=502", tab(main, R.id.owner_loan_layout));
        // The badge is gone after the web tabs have been visited.
        assertEquals(View.GONE, badge.getVisibility());
        // The owner-loan label takes color_font_red once its tab is chosen.
        assertEquals(getColor(R.color.color_font_red), ((TextView) main.findViewById(R.id.owner_loan_text)).getCurrentTextColor());
        tab(main, R.id.my_layout);
        assertTrue(shown(main) instanceof UserFragment);
        tab(main, R.id.new_car_layout);
        assertTrue(AppHost.texts(shown(main).getView()).contains("大众"));

        // A fresh launch keeps the badge hidden.
        main = AppHost.launchToMain();
        assertEquals(View.GONE, main.findViewById(R.id.icon_badge).getVisibility());
    }

    private static int getColor(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
        StandInServer server = AppHost.startServer();
        // The first argument is the latest version and the second the minimum, so 1.2.0 over 1.0.0
        // makes the offer optional; finally restores the values the other tests expect.
        server.setVersions("1.2.0", "1.0.0");
        try {
            offerAndDownload(server);
        } finally {
            server.setVersions("1.1.1", "1.0.0");
        }
    }

    private void offerAndDownload(StandInServer server) throws Exception {
        AppHost.launchToMain();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The dialog can be cancelled because the update is optional.
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals(Arrays.asList("提示", "1. 新增车型对比横屏浏览\n2. 优化询价流程", "取消", "确定"),
                AppHost.texts(offer.getWindow().getDecorView()));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(2000);

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download reached 100 and the progress dialog has closed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "ExampleApp.apk");
        assertEquals("stand-in update package yxquoteprice-1.1.1.apk for version 1.2.0",
                new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent opens the package through the app's FileProvider authority, with the
        // APK MIME type.
        assertEquals("com.talderix.yxquoteprice.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void configOutageShowsTheErrorOverlayUntilReload() throws Exception {
        StandInServer server = AppHost.startServer();
        // The config path fails only during the launch; finally brings it back so the reload below
        // can succeed.
        server.outage("/quoteappopenapi/Api/config", true);
        Activity main;
        try {
            main = AppHost.launchToMain();
            assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        } finally {
            server.outage("/quoteappopenapi/Api/config", false);
        }
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        // The overlay is the last child of the content frame, so it sits on top of the screen.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Arrays.asList("网络不给力，加载失败", "点击重新加载"), AppHost.texts(overlay));
        // No config URL has been loaded yet.
        assertFalse(((MainActivity) main).hasConfigUrl());

        overlay.findViewById(R.id.reload).performClick();
        AppHost.settle(1500);
        // Reload detaches the overlay, and the config now holds the server's addresses.
        assertEquals(null, overlay.getParent());
        assertTrue(((MainActivity) main).hasConfigUrl());
        assertEquals(server.baseUrl() + "/h5/helploan?from=app", YXQuotePriceApp.getInstance().getH5ConfigInfo().getMobile());
    }
}
