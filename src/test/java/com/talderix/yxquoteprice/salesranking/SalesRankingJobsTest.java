/*
 * Checks the sales ranking screen from a real app launch: the main activity starts the ranking
 * activity and `follow` picks up the new screen. The test then checks the month label and a full
 * first page of rows, and loads a second page by pulling up at the end of the list. It also
 * switches tabs by their titles and picks a month in the picker dialog. The helpers `page`, `rows`
 * and `tapTab` all read whichever ViewPager page is current, so each step works on the tab left
 * selected by the step before it. The steps must therefore run in the order written.
 */
package com.talderix.yxquoteprice.salesranking;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.salesranking.ui.SalesRankingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.texts;

/** The monthly sales ranking as the host starts it (nothing in the app opens it), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SalesRankingJobsTest {

    /** The page of the tab on screen. */
    private static View page(Activity ranking) {
        // The pager has to be laid out before this call, because the returned view is the root
        // view of the fragment the adapter gives for the current position.
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.view_pager);
        // Callers use this view right away. Because the tab can change between calls, `page` is
        // called again after every tab switch.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Rank, series and units sold of each row of the page on screen. */
    private static List<String> rows(Activity ranking) {
        // Only attached children are read, so this lists the rows laid out on screen rather than
        // the whole adapter. A full page of ten fits only because of the tall screen set in
        // @Config.
        RecyclerView list = (RecyclerView) page(ranking).findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins rank, series and count with single spaces, giving rows such as "1 <series>
            // 36512" for the assertions below.
            rows.add(((TextView) row.findViewById(R.id.tv_sales_rank)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_sales_serial_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_sales_count)).getText());
        }
        return rows;
    }

    private static void tapTab(Activity ranking, String title) {
        // Clicks every touchable in the tab strip whose texts include the title. If no tab
        // matches, nothing is clicked and the previous tab stays current.
        for (View v : ranking.findViewById(R.id.sliding_layout).getTouchables()) {
            if (texts(v).contains(title)) {
                v.performClick();
            }
        }
        // Gives the newly selected tab time to load its rows before the caller reads them.
        settle(500);
    }

    @Test
    public void tabsMonthAndPages() throws Exception {
        // Starts from the main screen so the ranking activity is launched the way the app itself
        // would launch it.
        Activity main = launchToMain();
        main.startActivity(new Intent(main, SalesRankingActivity.class));
        // Takes the activity that main started, so `ranking` is the screen under test.
        Activity ranking = follow(main);
        // Waits for the first tab's first page to come back from the server.
        settle(2000);
        TextView month = (TextView) ranking.findViewById(R.id.right_text);
        // The month label shows the month the server reports when no month has been picked yet.
        assertEquals("2017年6月", month.getText().toString());
        List<String> all = rows(ranking);
        // Ten rows means exactly one full page is on screen.
        assertEquals(10, all.size());
        // The rows are ordered by rank. Only the top three are compared, which keeps the check
        // short.
        assertEquals(Arrays.asList("1 朗逸 36512", "2 英朗 30601", "3 卡罗拉 29387"), all.subList(0, 3));
        View first = ((RecyclerView) page(ranking).findViewById(R.id.recycler_view)).getChildAt(0);
        // The price range shown on a row comes from the same first item as its rank and name.
        assertEquals("10.99-12.99万", ((TextView) first.findViewById(R.id.tv_sales_price)).getText().toString());

        RecyclerView list = (RecyclerView) page(ranking).findViewById(R.id.recycler_view);
        // Scrolling to index 9, the tenth and last row, puts the list at its end, so the pull-up
        // counts as paging rather than refreshing.
        list.scrollToPosition(9);
        settle(300);
        // Pulls up on the refresh layout around the list to ask for the next page.
        Taps.swipeUp(page(ranking).findViewById(R.id.refresh_layout));
        // The count 11 is the ten rows already loaded plus one from page two. `list` was captured
        // before the pull, so the same adapter is checked.
        assertEquals(11, list.getAdapter().getItemCount()); // the second page: 秦Pro

        // This tab has only two series, so the row list is compared whole.
        tapTab(ranking, "SUV");
        assertEquals(Arrays.asList("1 途观L 20084", "2 CR-V 17557"), rows(ranking));
        tapTab(ranking, "小型车");
        // An empty tab shows the no-data hint instead of rows.
        assertEquals(View.VISIBLE, page(ranking).findViewById(R.id.tv_no_data_hint).getVisibility());
        // The MPV tab is left selected so that the month change below reloads this tab.
        tapTab(ranking, "MPV");

        // Tapping the month label opens a picker dialog, and `getLatestDialog` finds it.
        month.performClick();
        settle(300);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : picker.getTouchables()) {
            // The confirm button is found by the app's own hint_ok string, not by view id.
            if (texts(v).contains(ranking.getString(R.string.hint_ok))) {
                v.performClick(); // the month shown first in the picker: August 2017
            }
        }
        // Waits for the reload that follows confirming the new month.
        settle(1500);
        assertEquals("2017年8月", month.getText().toString());
        // After the reload, the selected tab holds a single row for the new month.
        assertEquals(Arrays.asList("1 GL8 12454"), rows(ranking));
    }
}
