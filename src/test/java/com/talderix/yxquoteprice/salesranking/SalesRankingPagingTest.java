/*
 * Checks that pulling past the end of the ranking's first tab loads the next page once and then
 * stops. Repeated pulls past the last page must leave the row count unchanged. The activity is
 * built directly, without going through the main screen, so the server has to be started first.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;

/** Pulling past the end of the ranking loads the next page; past the last page the list stays as it is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SalesRankingPagingTest {


    @Test
    public void noRowTwiceAfterTheLastPage() throws Exception {
        // The server must be running before the activity is built, since setup triggers the first
        // load.
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesRankingActivity.class);
        // `setup()` runs create, start and resume, so the first page request starts here.
        Activity ranking = Robolectric.buildActivity(SalesRankingActivity.class, intent).setup().get();
        settle(2000);
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.view_pager);
        // Position 0 is the first tab, which the assertion below calls 全部.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount()); // 全部: 11 series, 10 a page
        // The first pull loads page two, which holds the eleventh and last series. The second and
        // third pulls go past the last page, and the count must stay at 11, with no row repeated.
        for (int pull = 0; pull < 3; pull++) {
            // Scrolls to the current last row each time, so every pull starts from the end of the
            // list.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(300);
            Taps.swipeUp(page.findViewById(R.id.refresh_layout));
            assertEquals(11, list.getAdapter().getItemCount());
        }
        // Position 10 is the eleventh row. This call returns it only if it is laid out, which the
        // tall screen allows.
        View last = list.getLayoutManager().findViewByPosition(10);
        // The last row keeps rank 11, so page two's rank continues from the first page rather than
        // restarting.
        assertEquals("11", ((TextView) last.findViewById(R.id.tv_sales_rank)).getText().toString());
        assertEquals("秦Pro", ((TextView) last.findViewById(R.id.tv_sales_serial_name)).getText().toString());
    }
}
