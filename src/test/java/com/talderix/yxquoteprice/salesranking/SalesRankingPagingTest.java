package com.talderix.yxquoteprice.salesranking;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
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

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        settle(1500);
    }

    @Test
    public void noRowTwiceAfterTheLastPage() throws Exception {
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesRankingActivity.class);
        Activity ranking = Robolectric.buildActivity(SalesRankingActivity.class, intent).setup().get();
        settle(2000);
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.view_pager);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount()); // 全部: 11 series, 10 a page
        for (int pull = 0; pull < 3; pull++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(300);
            pullUp(page.findViewById(R.id.refresh_layout));
            assertEquals(11, list.getAdapter().getItemCount());
        }
        View last = list.getLayoutManager().findViewByPosition(10);
        assertEquals("11", ((TextView) last.findViewById(R.id.tv_sales_rank)).getText().toString());
        assertEquals("秦Pro", ((TextView) last.findViewById(R.id.tv_sales_serial_name)).getText().toString());
    }
}
