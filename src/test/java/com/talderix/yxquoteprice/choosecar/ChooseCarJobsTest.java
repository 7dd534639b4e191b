/*
 * Drives the new-car tab's brand and series screens, the price ranking's brand-to-series picker,
 * the images screen's car picker and the filter result screen under Robolectric. It checks the
 * texts each screen shows, the extras of the intents it starts or returns, and the requests the
 * server records. Each test moves between screens with AppHost.follow for plain starts. Screens
 * started for a result go through Taps.started, which also checks the request code, and
 * Taps.answer hands a finished screen's result back to its caller. settle calls between steps let
 * network replies and posted UI work run before texts are read or taps made.
 */
package com.talderix.yxquoteprice.choosecar;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.ui.CarActivity;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarResultActivity;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.priceranking.ui.PriceRankingActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;
import standin.server.StandInServer;

import static com.talderix.yxquoteprice.choosecar.Taps.answer;
import static com.talderix.yxquoteprice.choosecar.Taps.started;
import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;

/** Brand and series pickers, the car picker and the filter result list, from the new-car tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChooseCarJobsTest {

    /** New-car tab brand -> its series by maker -> the series summary; and the price ranking's brand -> series round trip. */
    @Test
    public void brandThenSeries() throws Exception {
        // Tapping a brand on the new-car tab starts ChooseCarTypeActivity with a plain start, so
        // follow, not started, picks it up.
        Activity main = launchToMain();
        tap(main, "大众");
        Activity types = follow(main);
        assertTrue(types instanceof ChooseCarTypeActivity);
        // The series list is expected grouped by maker: both maker headings, 上汽大众 and 一汽-大众,
        // appear with their series and price ranges.
        settle(1500);
        assertTrue(texts(types).containsAll(Arrays.asList("上汽大众", "朗逸", "10.99-12.99万", "一汽-大众", "速腾")));
        tap(types, "速腾");
        // getNextStartedActivity only reads the started intent, so the summary screen is never
        // built; only its class and a SerialId of 102 are checked.
        Intent summary = shadowOf(types).getNextStartedActivity();
        assertEquals(SummarizeActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(102, summary.getIntExtra("SerialId", 0));

        PriceRankingActivity.start(main);
        Activity ranking = follow(main);
        settle(1500);
        // The filter tab starts the brand picker for request code 1000; started throws unless the
        // next start-for-result carries exactly that code.
        ranking.findViewById(R.id.tab_view_car_filter).performClick();
        Activity brands = started(ranking, 1000);
        tap(brands, "别克");
        // The series picker is started by the brand screen, not by the ranking, with request code
        // 4, so it is looked up on brands.
        Activity buickTypes = started(brands, 4);
        tap(buickTypes, "GL8");
        // Returning the series to the brand screen makes that screen finish with its own result:
        // series id 402, series name and brand name under the price_rank keys.
        answer(brands, buickTypes);
        Intent series = shadowOf(brands).getResultIntent();
        assertEquals(402, series.getIntExtra("price_rank_serial_id_key", 0));
        assertEquals("GL8", series.getStringExtra("price_rank_serial_name_key"));
        assertEquals("别克", series.getStringExtra("price_rank_brand_name_key"));
        // That second result is handed on to the ranking, which after reloading shows brand and
        // series joined as 别克GL8.
        answer(ranking, brands);
        settle(1500);
        assertTrue(texts(ranking).contains("别克GL8"));
    }

    /** The car picker of the images screen: its year tabs, and the car it returns (carId, carName). */
    @Test
    public void carPickerYearTabs() throws Exception {
        // Taps.series walks from launch through 丰田 and 凯美瑞 to the series summary, whose logo opens
        // the images screen.
        Activity summary = Taps.series("丰田", "凯美瑞");
        summary.findViewById(R.id.sdv_car_logo).performClick();
        Activity images = follow(summary);
        settle(1500);
        tap(images, "车款");
        // Tapping 车款 on the images screen starts CarActivity for request code 111.
        Activity cars = started(images, 111);
        assertTrue(cars instanceof CarActivity);
        assertTrue(texts(cars).containsAll(Arrays.asList("凯美瑞", "全部", "2018款", "2017款", "2018款 2.0G 豪华版",
                "2017款 2.5G 豪华版", "全部车款")));
        // Choosing the 2017款 tab filters the rows: the 2017 car stays and the 2018 car goes.
        tap(cars, "2017款");
        assertTrue(texts(cars).contains("2017款 2.5G 豪华版"));
        assertFalse(texts(cars).contains("2018款 2.0G 豪华版"));
        tap(cars, "2017款 2.5G 豪华版");
        // The result carries carId 20203, and carName is the series name, a space, and the car's
        // row text.
        Intent car = shadowOf(cars).getResultIntent();
        assertEquals(20203, car.getIntExtra("carId", 0));
        assertEquals("凯美瑞 2017款 2.5G 豪华版", car.getStringExtra("carName"));
        answer(images, cars);
        settle(1500);
        assertTrue(texts(images).contains("暂无图片"));
    }

    /** The filter result list, which nothing in the app starts: started as the host would, it lists 12-18万 series and re-sorts by tab. */
    @Test
    public void filterResults() throws Exception {
        // startServer returns the server, so its recorded calls can be read; launchToMain runs
        // first so that app start-up has happened before the result screen is built directly, with
        // no intent.
        StandInServer server = AppHost.startServer();
        launchToMain();
        Activity results = Robolectric.buildActivity(ChooseCarResultActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(results).containsAll(Arrays.asList("选车结果", "默认排序", "价格最低", "价格最高", "询价最多",
                "朗逸", "12.99万", "卡罗拉", "13.98-15.58万", "秦Pro")));
        // Counting earlier GetSerialByFilter calls first lets the test demand exactly one new
        // request for the tab change.
        int before = server.calls("/comm/Api/Car/GetSerialByFilter").size();
        ((TabLayout) results.findViewById(R.id.choose_car_result_tabs)).getTabAt(1).select();
        settle(1500);
        List<Map<String, String>> calls = server.calls("/comm/Api/Car/GetSerialByFilter");
        assertEquals(before + 1, calls.size());
        // Besides the 12-18万 price entry "2":3, the second tab, 价格最低, adds the entry "1":2 to the
        // request's parsdict.
        assertEquals("{\"2\":3,\"1\":2}", calls.get(before).get("parsdict"));
        List<String> shown = texts(results);
        assertTrue(shown.indexOf("速腾") < shown.indexOf("CR-V")); // 13.18万 before 16.98万, the other way round unsorted
    }
}
