/*
 * Checks the home tab's offline cache by seeding the "updateTime" stamp in the HomeUpdateTime
 * preferences and then relaunching the app while both home endpoints fail. startWithCacheFrom
 * writes the stamp before the launch, turns the outages on, and turns them off again in a finally
 * block so that later launches reach the server. The test first launches normally so the server's
 * data fills the HomeCarListDBUtils table. It then relaunches with a stamp just under a day old
 * and expects the cached rows shown, and with one just over a day old and expects the table
 * emptied.
 */
package com.talderix.yxquoteprice.home.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talderix.sqllite.dbManager.HomeCarListDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.util.CommonUtils;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new-car tab's cache: shown at start while the server is out, dropped once older than a day. */
@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {

    /**
     * The paths the home tab requests; each one is put out of service for a cached launch.
     */
    private static final String[] HOME = {"/comm/Api/Car/SelectCarAndFilter", "/comm/Api/ConfigInfo/HomePageHeadImg"};

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** Starts the app while the home endpoints are out, with the cache saved the given time ago. */
    private static Activity startWithCacheFrom(long secondsAgo) throws Exception {
        StandInServer server = AppHost.startServer();
        // secondsAgo is subtracted straight from CommonUtils.currentTimestamp(), so the stamp's
        // age is measured in that timestamp's unit; the test passes 82800 (23 * 3600) and 90000
        // (25 * 3600).
        long saved = Long.parseLong(CommonUtils.currentTimestamp()) - secondsAgo;
        // commit() writes synchronously, so the stamp is stored before the launch below reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("HomeUpdateTime", 0).edit()
                .putString("updateTime", String.valueOf(saved)).commit();
        for (String path : HOME) {
            server.outage(path, true);
        }
        // The finally block restores the endpoints even if the launch throws, so later launches
        // are not left offline.
        try {
            return AppHost.launchToMain();
        } finally {
            for (String path : HOME) {
                server.outage(path, false);
            }
        }
    }

    @Test
    public void cacheIsShownAndKeptForADayThenDropped() throws Exception {
        // This launch reaches the server and fills the cache table that the offline launches fall
        // back on.
        AppHost.launchToMain();
        Context context = RuntimeEnvironment.getApplication();
        HomeCarListDBUtils table = new HomeCarListDBUtils(context);

        Activity main = startWithCacheFrom(23 * 3600);
        assertTrue(AppHost.texts(main.findViewById(R.id.list)).containsAll(Arrays.asList("大众", "丰田", "8万以下")));
        assertEquals(View.GONE, main.findViewById(R.id.err_layout).getVisibility());
        // Six cached brand rows, the same six that NewCarJobsTest reads back from this table.
        assertEquals(6, table.getDate().size());

        main = startWithCacheFrom(25 * 3600);
        assertTrue(AppHost.texts(main.findViewById(R.id.list)).contains("丰田"));
        // Once the stamp is more than a day old the table is emptied, even though the list still
        // holds a brand text.
        assertEquals(0, table.getDate().size());
    }
}
