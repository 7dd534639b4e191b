/*
 * Exercises the city picker opened from the new-car tab's city label. It covers a failed load and
 * its reload, a retry of a failed location, and the header's current, located and hot cities. It
 * also covers a jump by the letter index and a pick that is returned and stored. emptyCityCache
 * clears the city and hot-city tables and rebuilds the repository singleton, so the picker opens
 * with nothing cached. The server outage on /comm/Api/City is switched off in a finally block, so
 * a failed assertion cannot leave it on.
 */
package com.talderix.yxquoteprice.city.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.HistoryCityDBUtils;
import com.talderix.sqllite.dbManager.HotCityDBUtils;
import com.talderix.sqllite.dbManager.MyCityDBUtils;
import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.home.ui.NewCarFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker, opened from the new-car tab's city label, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CityJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * A fresh install's city cache: the city tables emptied and the repository, which reads them
     * once per process, built again.
     */
    private static void emptyCityCache(Context context) throws Exception {
        // Only the city and hot-city tables are emptied; the chosen-city and history tables keep
        // their rows.
        new CityListDBUtils(context).deleteDate();
        new HotCityDBUtils(context).deleteDate();
        Constructor<CityRepository> create = CityRepository.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = CityRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    /**
     * Returns null when main holds no NewCarFragment; the test then fails on the first
     * findViewById.
     */
    private static View newCarPage(Activity main) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCarFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void pickerLoadsCitiesAndReturnsThePickedOne() throws Exception {
        StandInServer server = AppHost.startServer();
        Activity main = AppHost.launchToMain();
        View newCar = newCarPage(main);
        // The cache is emptied after the launch, so the picker opens with no cached cities.
        emptyCityCache(main);

        server.outage("/comm/Api/City", true);
        Activity picker;
        try {
            AppHost.settle(100);
            newCar.findViewById(R.id.left_layout).performClick();
            picker = AppHost.follow(main);
            AppHost.settle(1000);
            // While the outage is on, the picker shows only its title, the error text and the
            // reload button.
            assertEquals(Arrays.asList("选择城市", "网络不给力，加载失败", "点击重新加载"),
                    AppHost.texts(picker.getWindow().getDecorView()));
        } finally {
            server.outage("/comm/Api/City", false);
        }
        // With the outage off, reload fetches the cities; the following tv_error click retries the
        // location.
        picker.findViewById(R.id.reload).performClick();
        AppHost.settle(1000);
        picker.findViewById(R.id.tv_error).performClick(); // 定位失败: located before the cities came
        AppHost.settle(500);

        View header = AppHost.find(picker.getWindow().getDecorView(), CityHeaderView.class);
        List<String> top = AppHost.texts(header);
        // The header's first three texts are 北京, the current-city label built from the
        // repository's chosen city, and 定位城市; the hot cities come last, six of them.
        assertEquals(Arrays.asList("北京", "当前城市:" + CityRepository.getInstance().getMyCity().getCityName(), "定位城市"),
                top.subList(0, 3));
        assertEquals(Arrays.asList("热门城市", "北京", "上海", "广州", "深圳", "杭州", "成都"),
                top.subList(top.indexOf("热门城市"), top.size()));
        ListView list = (ListView) picker.findViewById(R.id.city_list);
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("B", "北京", "C", "成都")));
        // At h640dp only the top rows of the list are laid out, so the W section is not among the
        // texts yet.
        assertFalse(AppHost.texts(list).contains("W"));

        View index = picker.findViewById(R.id.letter_list); // #, B, C, G, H, N, S, T, W
        long t = SystemClock.uptimeMillis();
        // The index holds nine letters in equal bands; y = height × 8.5 / 9 falls in the middle of
        // the ninth band, W, and the list scrolls to end with W and 武汉.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 8.5f / 9, 0));
        AppHost.settle(200);
        List<String> bottom = AppHost.texts(list);
        assertEquals(Arrays.asList("W", "武汉"), bottom.subList(bottom.size() - 2, bottom.size()));

        View hangzhou = null;
        // The scan keeps the last visible row whose only text is 杭州; it is clicked through its
        // text view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).equals(Arrays.asList("杭州"))) {
                hangzhou = list.getChildAt(i);
            }
        }
        hangzhou.findViewById(R.id.text).performClick();
        AppHost.settle(500);

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Picking 杭州 finishes the picker with RESULT_OK and cityId 3001. It also saves 杭州 as the
        // chosen city and the newest history entry, and sets the new-car page's label.
        assertEquals(3001, result.getIntExtra("cityId", 0));
        assertEquals("杭州", result.getStringExtra("cityName"));
        assertEquals("杭州", new MyCityDBUtils(main).getDate().getCityName());
        assertEquals("杭州", new HistoryCityDBUtils(main).getDate().get(0).getCityName());
        assertEquals("杭州", ((TextView) newCar.findViewById(R.id.left_text)).getText().toString());
    }
}
