/*
 * Builds a search history and then reads it back after reopening the search screen. The checks
 * cover order (newest first), that a series appears only once, and that a brand entry opens the
 * brand screen again. The helper `openSearch` builds a fresh SearchActivity. The helper `tap`
 * clicks a row by its text and returns the intent the click started, so each check can inspect
 * where the tap led. The history database is cleared first, so only this test's taps count.
 */
package com.talderix.yxquoteprice.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talderix.sqllite.dbManager.HistorySearchDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.search.activity.SearchActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.find;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;
import static standin.host.AppHost.texts;

/** Search history: newest first, each series once, and a brand entry opens the brand's series again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchHistoryRuleTest {

    private static Activity openSearch() {
        // The extra `hot_search_type_key` with value 0 is passed on every open, so both opens of
        // the screen see the same hot list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("hot_search_type_key", 0);
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits for the hot list and the stored history to load before anything is tapped.
        settle(1500);
        return search;
    }

    /** Taps the row of the list that shows the text; returns the screen the tap opened. */
    private static Intent tap(Activity search, int listId, String text) {
        // Only attached rows are searched, so the wanted row has to be on screen.
        RecyclerView list = (RecyclerView) search.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the first row whose texts contain `text`. Later rows with the same text are
            // not reached.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                settle(500);
                // Returns the next started intent and removes it from the shadow's queue. It is
                // null if the tap started nothing.
                return shadowOf(search).getNextStartedActivity();
            }
        }
        // The error message lists every text in the list, to show what was on screen instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void newestFirstAndEachOnce() throws Exception {
        startServer();
        // Empties the stored history so the final order reflects only the taps below.
        HistorySearchDBUtils.getInstance(RuntimeEnvironment.getApplication()).clear();
        Activity search = openSearch();
        // Each tap on a hot-search cell adds that series to the history.
        tap(search, R.id.hot_search_gridview_id, "朗逸");
        tap(search, R.id.hot_search_gridview_id, "卡罗拉");
        // Typing in the search box asks for suggestions, and the suggestion list then replaces the
        // hot grid.
        find(search.getWindow().getDecorView(), EditText.class).setText("bentian");
        settle(1500);
        assertEquals(ChooseCarTypeActivity.class.getName(),
                tap(search, R.id.asso_result_listview_id, "查看本田全部车型").getComponent().getClassName());
        // Clearing the box brings the hot grid back, so the first series can be tapped a second
        // time.
        find(search.getWindow().getDecorView(), EditText.class).setText("");
        settle(300);
        tap(search, R.id.hot_search_gridview_id, "朗逸"); // again: moves to the top, not listed twice
        // Finishing and reopening the screen makes the history list reload from storage.
        search.finish();

        search = openSearch();
        RecyclerView history = (RecyclerView) search.findViewById(R.id.history_search_listview_id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            // Takes the first text of each row as that row's label.
            rows.add(texts(history.getChildAt(i)).get(0));
        }
        // The series tapped twice is on top and listed once. It is followed by the brand and then
        // the other series, each newer entry above the older ones.
        assertEquals(Arrays.asList("朗逸", "本田", "卡罗拉"), rows);
        Intent brand = tap(search, R.id.history_search_listview_id, "本田");
        assertEquals(ChooseCarTypeActivity.class.getName(), brand.getComponent().getClassName());
        // A brand entry carries its brand id as a String extra under `BrandsId`.
        assertEquals("3", brand.getStringExtra("BrandsId"));
        Intent series = tap(search, R.id.history_search_listview_id, "卡罗拉");
        assertEquals(SummarizeActivity.class.getName(), series.getComponent().getClassName());
        // A series entry carries an int under `SerialId`. The default 0 would mean the extra was
        // missing.
        assertEquals(201, series.getIntExtra("SerialId", 0));
    }
}
