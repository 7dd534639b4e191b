/*
 * Checks the compare caps: a car is refused once 30 are kept, and at most 10 are selected at once.
 * setUp clears the shared compare table before every test, so counts start from zero. stored
 * inserts rows directly with ids from 901 and names 车款1, 车款2 and so on, as earlier summary visits
 * would add them. The 3000dp height gives the list room to lay out all its rows, so tap and texts
 * can find any of them.
 */
package com.talderix.yxquoteprice.comparecar;

import android.app.Activity;

import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.comparecar.ui.CompareListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compare caps: at most 30 cars kept, at most 10 of them compared at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompareCapTest {

    private CompareCarTypeDBUtils table;

    @Before
    public void setUp() {
        AppHost.startServer();
        // getInstance hands back the table helper for the application context, shared by the test
        // and the screens.
        table = CompareCarTypeDBUtils.getInstance(RuntimeEnvironment.getApplication());
        table.clear();
    }

    /** Cars already in the compare table, as earlier summary visits would have added them. */
    private void stored(int count) {
        for (int i = 1; i <= count; i++) {
            // Every stored car belongs to series 101, 朗逸; only the id and the car name differ.
            table.insertData(900 + i, 101, "手动", "langyi", "9.59", "10.99万", "车款" + i, "朗逸");
        }
    }

    private int selected() {
        int n = 0;
        for (CarTypeCompareDB car : table.queryCompareList()) {
            if (car.getMSelected()) n++;
        }
        return n;
    }

    @Test
    public void summaryAddsTheThirtiethCarButNotTheThirtyFirst() throws Exception {
        stored(29);
        Activity summary = Taps.series("大众", "朗逸");
        tap(summary, "+对比");
        // With 29 stored, the summary's add makes 30; the second tap is refused with a toast, the
        // count stays 30 and the button still reads +对比.
        assertEquals(30, table.queryCompareListCount());
        tap(summary, "+对比");
        assertEquals("最多只能添加30款车", ShadowToast.getTextOfLatestToast());
        assertEquals(30, table.queryCompareListCount());
        assertTrue(texts(summary).contains("+对比"));
    }

    @Test
    public void listKeepsTenSelectedAndHidesAddAtThirty() throws Exception {
        stored(12);
        assertEquals(10, selected()); // each new car comes in selected, the oldest selected one making way
        Activity list = Robolectric.buildActivity(CompareListActivity.class).setup().get();
        // The loop keeps the last unselected and the last selected car, labelled as the list shows
        // them: series name, a space, car name.
        String unselected = null;
        String chosen = null;
        for (CarTypeCompareDB car : table.queryCompareList()) {
            if (car.getMSelected()) chosen = car.getCarSerialName() + " " + car.getName();
            else unselected = car.getCarSerialName() + " " + car.getName();
        }
        // With 10 selected, selecting another is refused with a toast; after one is deselected,
        // the same car can be selected, and 开始对比 sends 10 comma-separated ids.
        tap(list, unselected);
        assertEquals("最多同时对比10款车", ShadowToast.getTextOfLatestToast());
        tap(list, chosen);
        tap(list, unselected);
        tap(list, "开始对比");
        assertEquals(10, shadowOf(list).getNextStartedActivity().getStringExtra("carId").split(",").length);
        assertTrue(texts(list).contains("添加车款"));

        stored(30);
        Activity full = Robolectric.buildActivity(CompareListActivity.class).setup().get();
        // With the rows from stored(30) added, the adapter count less one comes to 30, and 添加车款 is
        // no longer shown.
        assertEquals(30, ((android.widget.ListView) full.findViewById(R.id.lv_compare_list)).getAdapter().getCount() - 1);
        assertFalse(texts(full).contains("添加车款"));
    }
}
