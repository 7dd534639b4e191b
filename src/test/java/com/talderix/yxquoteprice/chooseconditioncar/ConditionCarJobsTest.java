package com.talderix.yxquoteprice.chooseconditioncar;

import android.app.Activity;
import android.content.Intent;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterConditionActivity;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterDataActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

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
import standin.host.AppHost;

import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;

/** Choosing cars by condition from the new-car tab's "more", and the filtered series list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConditionCarJobsTest {

    /** The series names shown in the filtered list, in order. */
    private static List<String> series(Activity list) {
        return texts(list).subList(texts(list).indexOf("更多") + 1, texts(list).size());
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
        System.out.println("== " + texts(picker));
        tap(picker, "展开更多条件");
        tap(picker, "倒车影像");
        settle(1000);
        System.out.println("== " + texts(picker));
        tap(picker, "重置");
        settle(1000);
        System.out.println("== " + texts(picker));
        tap(picker, "8-12万");
        settle(1000);
        picker.findViewById(R.id.total_amount).performClick();
        Activity list = follow(picker);
        assertTrue(list instanceof CarFilterDataActivity);
        settle(1500);
        System.out.println("== " + texts(list));

        list.findViewById(R.id.sort_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "价格最低");
        settle(1500);
        System.out.println("== " + texts(list));
        list.findViewById(R.id.price_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "12-18万");
        settle(1500);
        System.out.println("== " + texts(list));
        list.findViewById(R.id.brand_layout).performClick();
        Activity brands = started(list, 100);
        tap(brands, "丰田");
        answer(list, brands);
        settle(1500);
        System.out.println("== " + texts(list));
        list.findViewById(R.id.more_filter_layout).performClick();
        settle(300);
        tap(Taps.topWindow(), "自动");
        settle(1000);
        System.out.println("== " + AppHost.texts(Taps.topWindow()));
    }
}
