/*
 * Checks MainActivity's rules through AppHost launches against the StandInServer. A back press
 * shows a toast; a second press within the window ends the process, which the test sees through a
 * SecurityManager that turns System.exit into an exception. A minimum version of 1.2.0 brings up a
 * dialog that cannot be dismissed and appears again after the activity resumes. After sign-in, the
 * web tab URLs carry the loan user id and the access token.
 */
package com.talderix.yxquoteprice;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.presenter.LoginPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.security.Permission;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's rules: the two-press exit, the forced update, config addresses to tab pages. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private static void back(Activity main) {
        // Only the key-down event is sent; the back handling reacts to it alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheApp() throws Exception {
        Activity main = AppHost.launchToMain();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2500 ms is longer than the two-second window, so the next press counts as a first press
        // again and the app keeps running.
        AppHost.settle(2500);
        // Clears the earlier toast, so the assertion reads a new one.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager host = System.getSecurityManager();
        // Every other permission is allowed, so the rest of the test, including restoring the
        // previous manager in finally, is not refused; only exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status, so the assertion can check for exit code 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            // Reached only if System.exit was never called.
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // The activity was finished before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionBelowTheMinimumCannotBeDismissedAndIsAskedAgain() throws Exception {
        StandInServer server = AppHost.startServer();
        // Raising the minimum to 1.2.0 makes the update mandatory.
        server.setVersions("1.2.0", "1.2.0");
        try {
            Activity main = AppHost.launchToMain();
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(forced).isCancelable());
            // The mandatory dialog has no cancel button, and a back press leaves it open.
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            forced.onBackPressed();
            assertTrue(forced.isShowing());

            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle(2000);
            // The Instrumentation drives the pause and resume lifecycle directly on the launched
            // activity.
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(main); // the installer opens; the user comes back without installing
            system.callActivityOnResume(main);
            AppHost.settle(1500);
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            // Resuming builds a new dialog rather than reshowing the old one, and that one cannot
            // be cancelled either.
            assertNotSame(forced, again);
            assertTrue(again.isShowing());
            assertFalse(shadowOf(again).isCancelable());
        } finally {
            server.setVersions("1.1.1", "1.0.0");
        }
    }

    @Test
    public void signedInTabPagesCarryTheLoanUserAndToken() throws Exception {
        String base = AppHost.startServer().baseUrl();
        // Starting signed out makes the login below the only source of user and token; finally
        // signs out again for the other tests.
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
        try {
            new LoginPresenter().login("13800138000", "123456");
            AppHost.settle(1500);
            Activity main = AppHost.launchToMain();
            // The token is read at run time because the login issues it; LoanUserID is compared as
            // a literal.
            String user = "&LoanUserID=100001&AccessToken=" + TokenModel.getInstance().getTokenString();
            int cityId = CityRepository.getInstance().getMyCityId();
            // The city name and id are read from CityRepository, so the expected URLs follow
            // whatever city is stored.
            assertEquals(base + "/h5/usedcar/" + CityRepository.getInstance().getMyCityName() + "?from=app" + user,
                    MainJobsTest.tab(main, R.id.used_car_layout));
            assertEquals(base + "/h5/helploan?from=app&CityId=" + cityId + user, MainJobsTest.tab(main, R.id.help_layout));
            assertEquals(base + "/h5/kaizouba?from=app&CityId=" + cityId + user, MainJobsTest.tab(main, R.id.owner_loan_layout));
        } finally {
            UserManager.getInstance().clearUser();
            TokenModel.getInstance().clear();
        }
    }
}
