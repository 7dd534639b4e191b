/*
 * Checks the browsing-history screen reached from the user tab: it shows the ten latest series,
 * each only once. Deleting one enquired dealer moves its car header to the dealer that remains,
 * and "delete all" on the series page empties only the browsing history. Each test writes its
 * records straight into the databases before opening the screen, so what the screen shows comes
 * only from those records.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.yxquoteprice.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The browsing history screen: ten latest series, each once; deleting all versus one enquired dealer. */
public class BrowsingHistoryRulesTest extends UserScreenTest {

    @Test
    public void aSeriesViewedAgainMovesToTheTopOfTheTenLatest() throws Exception {
        // Opens the user tab, which sets up `main` for the database calls and row taps below.
        myTab();
        BrowsingHistoryDBUtils history = BrowsingHistoryDBUtils.getInstance(main);
        history.clear();
        String[] names = {"朗逸", "速腾", "途观L", "卡罗拉", "凯美瑞", "思域", "CR-V", "英朗", "GL8", "帝豪", "秦Pro"};
        int[] ids = {101, 102, 103, 201, 202, 301, 302, 401, 402, 501, 601};
        for (int i = 0; i < ids.length; i++) {
            history.insertData(ids[i], names[i], "", "");
            // The pause separates consecutive inserts in time; the expected order below is newest
            // first.
            Thread.sleep(5);
        }
        // Viewing the first series again moves it to the top. Eleven inserts plus this one give
        // 101, 601, 501, 402, 401, 302, 301, 202, 201, 103, 102.
        history.insertData(101, "朗逸", "", "");
        // Row 2 of the user tab opens the browsing-history screen.
        row(2);
        List<String> shown = names(page(AppHost.follow(main), 0), R.id.car_series_list_view);

        assertEquals(10, shown.size());
        // Only the first ten are shown, so 102, the oldest entry left, drops off. The re-viewed
        // 101 appears once, at the top.
        assertEquals("[朗逸, 秦Pro, 帝豪, GL8, 英朗, CR-V, 思域, 凯美瑞, 卡罗拉, 途观L]", shown.toString());
    }

    @Test
    public void deletingAHeaderDealerKeepsItsCarAndDeleteAllClearsOnlyTheSeries() throws Exception {
        myTab();
        BrowsingHistoryDBUtils history = BrowsingHistoryDBUtils.getInstance(main);
        history.clear();
        history.insertData(101, "朗逸", "", "");
        Thread.sleep(5);
        history.insertData(201, "卡罗拉", "", "");
        EnquiryHistoryDBUtils enquiries = EnquiryHistoryDBUtils.getInstance(main);
        enquiries.clear();
        // Two enquiries for the same car 10102. Only the first is flagged as the car's header.
        enquiries.insertData(true, "朗逸 1.5L 自动豪华版", "5001", "", "4S店", "北京运通兴宝大众", "朝阳区", "11.2", 1000L, 10102);
        enquiries.insertData(false, "朗逸 1.5L 自动豪华版", "5007", "", "4S店", "北京燕宝大众", "丰台区", "11.0", 1000L, 10102);
        row(2);
        Activity screen = AppHost.follow(main);

        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Switches to the dealer page without animation.
        pager.setCurrentItem(1, false);
        AppHost.settle(300);
        View dealers = page(screen, 1);
        // The right button toggles edit mode.
        click(screen, R.id.right_layout);
        // Selects the header dealer.
        tapRow(dealers, R.id.enquiry_list_view, 0);
        click(dealers.findViewById(R.id.tv_delete));
        List<String> left = AppHost.texts(dealers);
        // The header dealer is gone and the other dealer remains.
        assertTrue(left.toString(), left.contains("北京燕宝大众") && !left.contains("北京运通兴宝大众"));
        // The car's title is still shown above the remaining dealer.
        assertTrue(left.toString(), left.contains("朗逸 1.5L 自动豪华版"));
        // The remaining enquiry has taken over the header flag.
        assertTrue(enquiries.queryEnquiryHistory("0").get(0).getIsHeader());
        // Leaves edit mode on the dealer page before switching pages.
        click(screen, R.id.right_layout);

        pager.setCurrentItem(0, false);
        AppHost.settle(300);
        View series = page(screen, 0);
        click(screen, R.id.right_layout);
        click(series.findViewById(R.id.tv_delete_all));
        // "Delete all" asks for confirmation first.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(history.queryBrowsingHistory().isEmpty());
        assertTrue(AppHost.texts(series).contains("暂无浏览记录"));
        // With nothing left to edit, the edit button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.right_layout).getVisibility());
        // The enquiry left on the dealer page survives a "delete all" on the series page.
        assertEquals(1, enquiries.queryEnquiryHistory("0").size());
    }
}
