/*
 * Checks where two paged lists stop requesting pages, by counting requests that the server
 * recorded for each path and page index. A fresh server field is set up for each test instance.
 * Every count is taken as a difference from a baseline, so requests made before the step under
 * test don't affect the result.
 */
package com.talderix.yxquoteprice.summarize;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterDataActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static standin.host.AppHost.settle;

/** Where paged lists stop asking for pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PagingEndTest {

    /**
     * JUnit creates a new instance for each test method, so this runs `startServer` before every
     * test.
     */
    private final StandInServer server = AppHost.startServer();

    /**
     * Counts the recorded calls to `path` whose `pageindex` parameter equals `page`. A call that
     * has no `pageindex` is never counted.
     */
    private int pagesAsked(String path, int page) {
        int n = 0;
        for (Map<String, String> call : server.calls(path)) {
            if (String.valueOf(page).equals(call.get("pageindex"))) n++;
        }
        return n;
    }

    /** Price cuts page until a page comes back empty: the rows stay, no "no price cuts" hint, no further page. */
    @Test
    public void priceCutsStopAtTheFirstEmptyPage() throws Exception {
        String path = "/quoteappopenapi/Api/Vendor/GetCarPriceByCsIdAndCityId";
        // Reaches the series summary by tapping a brand and then a series.
        Activity summary = Taps.series("大众", "朗逸");
        // Opens the price-cuts tab, which asks for its first page.
        summary.findViewById(R.id.tv_depreciate).performClick();
        settle(1500);
        ListView dealers = (ListView) summary.findViewById(R.id.price_reduction_list_view);
        // Baseline count before the pull, since page-2 requests could already have been recorded.
        int page2 = pagesAsked(path, 2);
        Taps.swipeUp(summary.findViewById(R.id.refresh_layout));
        // The pull asks for page 2 exactly once.
        assertEquals(page2 + 1, pagesAsked(path, 2));
        // Still four rows, so page 2 came back empty and the rows already shown were kept.
        assertEquals(4, dealers.getAdapter().getCount());
        // The empty page does not add the no-data hint view, so `findViewById` finds nothing.
        assertNull(summary.findViewById(R.id.tv_no_data_hint));
        int page3 = pagesAsked(path, 3);
        Taps.swipeUp(summary.findViewById(R.id.refresh_layout));
        // After the empty page, a further pull asks for no page 3.
        assertEquals(page3, pagesAsked(path, 3));
        assertEquals(4, dealers.getAdapter().getCount());
    }

    /** The filtered series list knows its total: with every series on the first page, reaching its end asks for no second page. */
    @Test
    public void filteredSeriesStopAtTheTotal() {
        String path = "/quoteappopenapi/Api/car/carlist";
        // Baseline for page-2 requests, taken before the activity loads anything.
        int page2 = pagesAsked(path, 2);
        Activity list = Robolectric.buildActivity(CarFilterDataActivity.class,
                new android.content.Intent().putExtra("jump_source_key", true).putExtra("moudle_id_key", "2")
                        .putExtra("term_id_key", 2).putExtra("sourceId", "1043")).setup().get();
        settle(1500);
        // The ListView inside the pull-to-refresh wrapper holds the rows and any footer.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.car_list_data)).getRefreshableView();
        // Selecting the last row brings the list to its end, which is where a next page would be
        // asked for.
        rows.setSelection(rows.getCount() - 1);
        settle(1000);
        // No footer, meaning no "loading more" row, is added once every series is already shown.
        assertEquals(0, rows.getFooterViewsCount());
        // Reaching the end asked for no page 2.
        assertEquals(page2, pagesAsked(path, 2));
    }
}
