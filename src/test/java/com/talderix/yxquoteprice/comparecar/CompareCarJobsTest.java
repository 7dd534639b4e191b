/*
 * Drives the compare feature end to end under Robolectric. Two cars are added from a series
 * summary, a third comes through the brand, series and car pickers, and then the list is compared,
 * edited and emptied. Each step runs on the activity the previous step started, so the order of
 * taps matters. The compare table is shared state, so it is read directly through its singleton to
 * check the count after each change.
 */
package com.talderix.yxquoteprice.comparecar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.comparecar.ui.CompareListActivity;
import com.talderix.yxquoteprice.comparecar.ui.CompareParamActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.talderix.yxquoteprice.choosecar.Taps.answer;
import static com.talderix.yxquoteprice.choosecar.Taps.started;
import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.settle;

/** The compare list behind the summary's compare badge, and the side-by-side comparison. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CompareCarJobsTest {

    /** Cars added on the summary, a car added through brand, series and car pickers, delete, compare, delete all. */
    @Test
    public void compareList() throws Exception {
        CompareCarTypeDBUtils table = CompareCarTypeDBUtils.getInstance(RuntimeEnvironment.getApplication());
        // Emptying the table first makes the counts below absolute; rows left by an earlier test
        // would otherwise raise every expected count.
        table.clear();
        Activity summary = Taps.series("大众", "朗逸");
        // The list later shows two different trims of the series, so these two taps leave two rows
        // in the table.
        tap(summary, "+对比");
        tap(summary, "+对比");
        // Lets the work queued by the two taps run before the compare badge is clicked.
        settle(800);
        summary.findViewById(R.id.sdv_compare).performClick();
        Activity list = follow(summary);
        assertTrue(list instanceof CompareListActivity);
        settle(500);
        assertTrue(texts(list).containsAll(Arrays.asList("车型对比", "编辑", "添加车款", "朗逸 2018款 1.5L 手动舒适版", "朗逸 2018款 1.5L 自动豪华版")));

        tap(list, "添加车款");
        Activity brands = started(list, 1000);
        tap(brands, "丰田");
        Activity types = started(brands, 4);
        tap(types, "卡罗拉");
        Activity cars = started(types, 8);
        assertTrue(texts(cars).containsAll(Arrays.asList("卡罗拉", "全部", "2018款", "1.2T 116马力", "2018款 1.2T CVT GL-i")));
        tap(cars, "2018款 1.2T CVT GL-i");
        // The car picker returns the chosen car's id in its result intent under
        // compare_car_id_key; 0 would mean the key was missing.
        assertEquals(20102, shadowOf(cars).getResultIntent().getIntExtra("compare_car_id_key", 0));
        // Results are handed back innermost first: car picker to series, series to brand, brand to
        // list. Each screen gets its child's answer before passing its own up, and only after the
        // last hand-back does the table hold three cars.
        answer(types, cars);
        answer(brands, types);
        answer(list, brands);
        assertEquals(3, table.queryCompareListCount());
        assertTrue(texts(list).contains("卡罗拉 2018款 1.2T CVT GL-i"));

        assertTrue(list.findViewById(R.id.btn_compare).isEnabled()); // cars come in selected
        tap(list, "开始对比");
        Intent compare = shadowOf(list).peekNextStartedActivity();
        // The carId extra is a comma-separated list whose order is not checked, so it is compared
        // as a set; each entry is two ids joined by a dash.
        assertEquals(new HashSet<>(Arrays.asList("101-10101", "101-10102", "201-20102")),
                new HashSet<>(Arrays.asList(compare.getStringExtra("carId").split(","))));
        Activity sideBySide = follow(list);
        assertTrue(sideBySide instanceof CompareParamActivity);
        settle(2000);
        assertTrue(texts(sideBySide).containsAll(Arrays.asList("2018款 1.5L 手动舒适版", "2018款 1.5L 自动豪华版",
                "2018款 1.2T CVT GL-i", "基本信息", "变速箱", "手动", "自动", "一汽丰田")));

        tap(list, "编辑");
        tap(list, "朗逸 2018款 1.5L 手动舒适版");
        tap(list, "朗逸 2018款 1.5L 自动豪华版");
        tap(list, "删除");
        // The count is read back from the table itself, not from the list view, so it checks what
        // was stored.
        assertEquals(2, table.queryCompareListCount());
        assertFalse(texts(list).contains("卡罗拉 2018款 1.2T CVT GL-i"));

        tap(list, "全部删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(0, table.queryCompareListCount());
        // With every car gone the adapter still reports one item, so the count minus one is zero.
        // The add-car view is shown in place of the rows.
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_compare_list)).getAdapter().getCount() - 1);
        assertTrue(list.findViewById(R.id.tv_add_car).isShown());
    }
}
