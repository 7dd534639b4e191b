/*
 * Walks the search flow from the main screen's search bar: hot list, pinyin suggestions, opening a
 * series, then cancelling and reopening to see and clear the history. The second search screen is
 * opened from `main` again after the first one finishes. This lets the test check that the tapped
 * series was stored in the history database and shown on the next visit.
 */
package com.talderix.yxquoteprice.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talderix.sqllite.dbManager.HistorySearchDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.search.activity.SearchActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.find;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.texts;

/** Search from the new-car tab's search bar, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void suggestionsHotHistoryClearAndOpen() throws Exception {
        Activity main = launchToMain();
        // Tapping the search bar starts the search activity, and `follow` returns it.
        main.findViewById(R.id.search_layout).performClick();
        Activity search = follow(main);
        assertTrue(search instanceof SearchActivity);
        settle(1500);
        View root = search.getWindow().getDecorView();
        // The hot-search list is loaded and shows these series.
        assertTrue(texts(root).containsAll(Arrays.asList("途观L", "卡罗拉", "CR-V")));

        EditText box = find(root, EditText.class);
        // Typing pinyin asks the server for matching suggestions.
        box.setText("dazhong");
        settle(1500);
        RecyclerView asso = (RecyclerView) search.findViewById(R.id.asso_result_listview_id);
        // Four suggestions: one brand "view all" row followed by three series.
        assertEquals(4, asso.getAdapter().getItemCount());
        assertTrue(texts(asso).containsAll(Arrays.asList("查看大众全部车型", "朗逸", "速腾", "途观L")));

        // Position 2 is the second series suggestion, after the brand row and the first series.
        asso.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(500);
        assertEquals(SummarizeActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The newest history entry is at index 0 of `getData()`, and it is the series just opened.
        assertEquals("速腾", HistorySearchDBUtils.getInstance(search).getData().get(0).getKeyWord());

        ((ViewGroup) search.findViewById(R.id.search_bar_layout)).getChildAt(1).performClick(); // 取消
        // The cancel button finishes the search screen.
        assertTrue(search.isFinishing());
        main.findViewById(R.id.search_layout).performClick();
        // A new search activity is started from main, and it reads the history from storage.
        search = follow(main);
        settle(1500);
        View history = search.findViewById(R.id.history_search_layout_id);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(texts(history).contains("速腾"));
        // The clean button empties the database and hides the whole history section. The `history`
        // view belongs to this same activity, so its visibility can still be checked after the
        // click.
        search.findViewById(R.id.history_clean_btn).performClick();
        settle(300);
        assertTrue(HistorySearchDBUtils.getInstance(search).getData().isEmpty());
        assertEquals(View.GONE, history.getVisibility());
    }
}
