/*
 * Launches MainActivity and reads the events the StandInServer collected for the analytics host.
 * Only events received after a recorded count are searched, so events from earlier launches in the
 * same process are ignored. The show event for MainActivity must carry a device id, city id 201
 * and the app name, and a tap on the used-car tab must yield a click event with a LinearLayout
 * view path and the same device id.
 */
package com.talderix.yxquoteprice.analytics;

import android.app.Activity;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Page views (activity shown) and hooked clicks reach the analytics host. YXAnalyticsAgent hooks
 * the page views into the first Application of the process only, so this class keeps one test.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * Static so the static lastEvent helper can read the events collected by the server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    /** The last event of this kind among those received after the first {@code from}. */
    private static Map<String, String> lastEvent(int from, String type, String action, String page) {
        // A later match replaces an earlier one, so the newest wins; null if none match. from must
        // not exceed the list size, or subList throws.
        Map<String, String> found = null;
        List<Map<String, String>> events = server.analyticsEvents();
        for (Map<String, String> e : events.subList(from, events.size())) {
            if (type.equals(e.get("eventType")) && action.equals(e.get("eventAction")) && page.equals(e.get("page"))) {
                found = e;
            }
        }
        return found;
    }

    @Test
    public void pageViewsAndClicksReachAnalyticsHost() throws Exception {
        // Recorded before launching, so events from earlier launches are skipped.
        int start = server.analyticsEvents().size();
        Activity main = AppHost.launchToMain();
        Map<String, String> shown = lastEvent(start, "PV", "show", MainActivity.class.getName());
        // On failure, the message prints every event the server received.
        assertNotNull(server.analyticsEvents().toString(), shown);
        assertFalse(shown.get("deviceId").isEmpty());
        assertEquals("201", shown.get("cityId"));
        assertEquals("yxcarprice", shown.get("appName"));

        int before = server.analyticsEvents().size();
        main.findViewById(R.id.used_car_layout).performClick();
        AppHost.settle(1000);
        Map<String, String> click = lastEvent(before, "ACT", "onClick", MainActivity.class.getName());
        assertNotNull(click);
        // On failure, the message shows the actual view path.
        assertTrue(click.get("viewPath"), click.get("viewPath").startsWith("LinearLayout["));
        assertEquals(shown.get("deviceId"), click.get("deviceId"));
    }
}
