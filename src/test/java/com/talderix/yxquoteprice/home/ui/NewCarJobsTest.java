/*
 * Drives the new-car tab end to end on a 360x640dp screen. It launches the main screen against the
 * StandInServer, checks the saved cities, the city label, the banner indicator and the list texts,
 * then taps each kind of entry and checks the Intent that the tap starts. Helpers find the
 * NewCarFragment's view, tap a view after a short settle, and touch one slot of the letter index.
 * The last step relaunches with both home endpoints out and expects the list rebuilt from the
 * cache that the first launch wrote, with the error layout hidden.
 */
package com.talderix.yxquoteprice.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.HomeCarListDBUtils;
import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterConditionActivity;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterDataActivity;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.search.activity.SearchActivity;
import com.talderix.yxquoteprice.view.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-car tab: the server's cities, banner, hot brands, conditions and lettered brands, its cache and its taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewCarJobsTest {

    /**
     * Both endpoints are put out of service together for the cached relaunch at the end of the
     * test.
     */
    private static final String[] HOME = {"/comm/Api/Car/SelectCarAndFilter", "/comm/Api/ConfigInfo/HomePageHeadImg"};

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Returns the view of the first NewCarFragment among MainActivity's fragments, or null if none
     * is attached; callers then call findViewById on it, so a missing fragment fails with an
     * exception rather than an assertion.
     */
    private static View newCarPage(Activity main) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCarFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the view and returns the screen it starts. */
    private static Intent tap(Activity main, View view) {
        AppHost.settle(100); // lets ButterKnife's click debouncing reset
        view.performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each tap sees only
        // what it started itself; the result is null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void touchLetter(View indexer, int index, int count) {
        long t = SystemClock.uptimeMillis();
        // Aims at the vertical middle of slot index out of count equal slots, 5 px in from the
        // left edge; for index 5 of 6 on a 600 px indexer, y = 600 * 5.5 / 6 = 550.
        float y = indexer.getHeight() * (index + 0.5f) / count;
        indexer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lets the list finish scrolling to the touched letter before callers read its rows.
        AppHost.settle(200);
    }

    @Test
    public void homeFromTheServerIsCachedAndEachTapOpensItsScreen() throws Exception {
        StandInServer server = AppHost.startServer();
        Activity main = AppHost.launchToMain();
        Context context = main.getApplicationContext();
        View page = newCarPage(main);
        ListView list = (ListView) page.findViewById(R.id.list);

        // The server's ten cities are saved to the city table on launch.
        assertEquals(10, new CityListDBUtils(context).getDate().size());
        assertEquals(CityRepository.getInstance().getMyCity().getCityName(),
                ((TextView) page.findViewById(R.id.left_text)).getText().toString());
        // The banner's indicator holds three child views.
        assertEquals(3, ((android.view.ViewGroup) page.findViewById(R.id.top_indicator)).getChildCount());
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("大众", "丰田", "本田", "吉利汽车", "8万以下", "25万以上",
                "小型车", "SUV", "更多", "B", "本田", "别克")));
        List<String> cached = new ArrayList<>();
        for (HomeInfo.CategoryCollectionBean brand : new HomeCarListDBUtils(context).getDate()) {
            cached.add(brand.getName());
        }
        // The cache holds only the six lettered brands, in letter order, and none of the condition
        // entries.
        assertEquals(Arrays.asList("本田", "别克", "比亚迪", "大众", "丰田", "吉利汽车"), cached);

        View indexer = page.findViewById(R.id.bar); // 热, 条, B, D, F, J
        // J's header is off screen before the touch, so the check after the touch shows that the
        // list scrolled.
        assertFalse(AppHost.texts(list).contains("J"));
        touchLetter(indexer, 5, 6);
        List<String> bottom = AppHost.texts(list);
        // The last slot scrolls the list to its end, where J's header and its single brand are the
        // last two rows.
        assertEquals(Arrays.asList("J", "吉利汽车"), bottom.subList(bottom.size() - 2, bottom.size()));
        touchLetter(indexer, 0, 6);
        // The first slot brings the list back to position 1, not to row 0.
        assertEquals(1, list.getFirstVisiblePosition());

        ViewPager banner = (ViewPager) page.findViewById(R.id.top_ad);
        // This jumps without animation; the page on screen is then the child whose left edge
        // equals the pager's scroll offset, because ViewPager lays its pages out side by side.
        banner.setCurrentItem(0, false);
        AppHost.settle(100);
        View shownAd = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                shownAd = banner.getChildAt(i);
            }
        }
        Intent next = tap(main, shownAd);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The banner link is expected rebuilt on the server's baseUrl, with the chosen city's id
        // and a source parameter appended.
        assertEquals(server.baseUrl() + "/h5/activity/spring-sale?cityId=" + CityRepository.getInstance().getMyCityId()
                + "&source=1039", next.getStringExtra("url"));

        GridView hot = (GridView) AppHost.find(page, HomeCarTagView.class).findViewById(R.id.grid_view);
        next = tap(main, hot.getChildAt(0).findViewById(R.id.layout));
        assertEquals(ChooseCarTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("BrandsId"));
        // The from extra tells a hot-brand tap apart from a lettered-brand tap, which sends
        // "brand" instead.
        assertEquals("hotBrand", next.getStringExtra("from"));

        HomeConditionTagView conditions = AppHost.find(page, HomeConditionTagView.class);
        GridView prices = (GridView) conditions.findViewById(R.id.grid_view);
        // The second cell of the condition grid is used.
        next = tap(main, prices.getChildAt(1).findViewById(R.id.layout)); // 8-12万
        assertEquals(CarFilterDataActivity.class.getName(), next.getComponent().getClassName());
        // The module id travels as a String extra but the term id as an int, so changing either
        // extra's type breaks this check.
        assertEquals("2", next.getStringExtra("moudle_id_key"));
        assertEquals(2, next.getIntExtra("term_id_key", 0));
        assertEquals(CarFilterConditionActivity.class.getName(),
                tap(main, conditions.findViewById(R.id.more)).getComponent().getClassName());

        // Touching slot 2 brings the B rows on screen; only attached children are scanned below,
        // so the row must be visible.
        touchLetter(indexer, 2, 6);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row whose only text is the brand name, so the B header row and the hot-brand
            // grid cells do not match.
            if (AppHost.texts(list.getChildAt(i)).equals(Arrays.asList("别克"))) {
                row = list.getChildAt(i);
            }
        }
        next = tap(main, row.findViewById(R.id.layout));
        assertEquals(ChooseCarTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("别克", next.getStringExtra("BrandsName"));
        assertEquals("brand", next.getStringExtra("from"));

        assertEquals(SearchActivity.class.getName(),
                tap(main, page.findViewById(R.id.search_layout)).getComponent().getClassName());
        assertEquals(CityActivity.class.getName(),
                tap(main, page.findViewById(R.id.left_layout)).getComponent().getClassName());

        // Relaunch with both endpoints out, restoring them in finally even if the launch throws.
        for (String path : HOME) {
            server.outage(path, true);
        }
        try {
            main = AppHost.launchToMain();
        } finally {
            for (String path : HOME) {
                server.outage(path, false);
            }
        }
        page = newCarPage(main);
        // With the cache available, the error layout stays hidden and the list is rebuilt from the
        // cached rows.
        assertEquals(View.GONE, page.findViewById(R.id.err_layout).getVisibility());
        assertTrue(AppHost.texts(page.findViewById(R.id.list)).containsAll(Arrays.asList("大众", "8万以下", "B", "本田")));
    }
}
