/*
 * Walks the condition picker opened from the new-car tab's 更多, then the filtered series list it
 * opens. After each choice it checks the picker's live total, and after each sort or filter the
 * list's series order. The sort, price and more filters open popups, reached through
 * Taps.topWindow. The brand filter is a separate screen, started for request code 100 and answered
 * back with Taps.answer. names reads the adapter rather than the screen, so rows scrolled out of
 * view still count.
 */
package com.talderix.yxquoteprice.chooseconditioncar;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterConditionActivity;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterDataActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talderix.yxquoteprice.choosecar.Taps.answer;
import static com.talderix.yxquoteprice.choosecar.Taps.started;
import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;

/** Choosing cars by condition from the new-car tab's "more", and the filtered series list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConditionCarJobsTest {

    /** The series names the filtered list shows, in order. */
    private static List<String> names(Activity list) {
        // PullToRefreshListView wraps a ListView; getRefreshableView gives the inner list whose
        // adapter holds the rows.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.car_list_data)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            // Only CarSerial items are named; any other item type in the adapter is skipped.
            if (row instanceof CarListResult.CarSerial) {
                names.add(((CarListResult.CarSerial) row).getCarSerialShowName());
            }
        }
        return names;
    }

    /** Conditions with the live total, then the list with its sort, price, brand and "more" filters. */
    @Test
    public void conditionsThenSeries() throws Exception {
        Activity main = launchToMain();
        tap(main, "更多");
        Activity picker = follow(main);
        assertTrue(picker instanceof CarFilterConditionActivity);
        settle(1500);
        assertTrue(texts(picker).containsAll(Arrays.asList("价格", "8-12万", "级别", "SUV", "展开更多条件", "共11款车型符合条件")));
        tap(picker, "8-12万");
        settle(1000);
        // The live total drops from 11 with no condition to 5 once 8-12万 is chosen.
        assertTrue(texts(picker).contains("共5款车型符合条件"));
        tap(picker, "展开更多条件");
        tap(picker, "四驱");
        settle(1000);
        // Adding 四驱 from the expanded conditions leaves 0; 重置 then restores 11, so it clears both
        // terms, and 8-12万 is chosen afresh.
        assertTrue(texts(picker).contains("共0款车型符合条件"));
        tap(picker, "重置");
        settle(1000);
        assertTrue(texts(picker).contains("共11款车型符合条件"));
        tap(picker, "8-12万");
        settle(1000);
        assertTrue(texts(picker).contains("共5款车型符合条件"));
        // Clicking the total opens CarFilterDataActivity with the chosen conditions; the five
        // series come in the server's default order.
        picker.findViewById(R.id.total_amount).performClick();
        Activity list = follow(picker);
        assertTrue(list instanceof CarFilterDataActivity);
        settle(1500);
        assertEquals(Arrays.asList("朗逸", "卡罗拉", "英朗", "帝豪", "秦Pro"), names(list));

        list.findViewById(R.id.sort_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "价格最低");
        settle(1500);
        // 价格最低 re-sorts the same five series, 帝豪 first.
        assertEquals(Arrays.asList("帝豪", "秦Pro", "朗逸", "英朗", "卡罗拉"), names(list));
        list.findViewById(R.id.price_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "12-18万");
        settle(1500);
        // 12-18万 replaces the price range and the list grows to eight series, still under the
        // low-price sort chosen before.
        assertEquals(Arrays.asList("朗逸", "思域", "速腾", "卡罗拉", "英朗", "秦Pro", "CR-V", "凯美瑞"), names(list));
        list.findViewById(R.id.brand_layout).performClick();
        Activity brands = started(list, 100);
        tap(brands, "丰田");
        answer(list, brands);
        settle(1500);
        // Picking 丰田 on the brand screen narrows the list to its two series.
        assertEquals(Arrays.asList("卡罗拉", "凯美瑞"), names(list));
        list.findViewById(R.id.more_filter_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "油电混动");
        settle(1000);
        // The more-filter popup keeps its own live total; tapping that total applies 油电混动, leaving
        // only 卡罗拉.
        tap(Taps.topWindow(), "共1款车型符合条件");
        settle(1500);
        assertEquals(Arrays.asList("卡罗拉"), names(list));
        // The filter bar now shows the chosen brand, sort and price, and 1 for the more filter.
        assertTrue(texts(list).containsAll(Arrays.asList("丰田", "价格最低", "12-18万", "1")));

        tap(list, "卡罗拉");
        // The row tap starts SummarizeActivity with SerialId 201; the intent is only inspected.
        Intent summary = shadowOf(list).getNextStartedActivity();
        assertEquals(SummarizeActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(201, summary.getIntExtra("SerialId", 0));
    }
}
