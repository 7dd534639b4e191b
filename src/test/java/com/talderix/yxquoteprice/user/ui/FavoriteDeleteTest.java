/*
 * Checks favourite deletion against the server. The test signs in, adds two series and one car as
 * favourites through the API, and opens the favourites screen. Deleting with nothing selected only
 * shows a toast. "Delete all" on the series page empties that page, while the car favourite stays
 * on the server and on the second page.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talderix.yxquoteprice.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Deleting favourites: selected rows only when some are selected; "delete all" clears only the tab's kind. */
public class FavoriteDeleteTest extends UserScreenTest {

    /**
     * The list request; `choosetype` 1 asks for series favourites and 2 for car favourites.
     */
    private static final String LIST = "/quoteappopenapi/Api/home/getloanuserfavoritecarlist";

    @Test
    public void deleteNeedsASelectionAndDeleteAllKeepsTheOtherKind() throws Exception {
        // The favourites are stored under this signed-in user on the server.
        signedIn("13900000208");
        post("/quoteappopenapi/Api/home/addloanuserfavoritecar", "csid=101");
        post("/quoteappopenapi/Api/home/addloanuserfavoritecar", "csid=201");
        // This favourite is a car (`carid`), so it belongs to the second page, not the series
        // page.
        post("/quoteappopenapi/Api/home/addloanuserfavoritecar", "carid=10102");
        row(3);
        Activity favourites = AppHost.follow(main);
        AppHost.settle(1500);
        View series = page(favourites, 0);
        // Puts the series page into edit mode so its delete buttons act.
        click(favourites, R.id.right_layout);

        click(series.findViewById(R.id.tv_delete));
        AppHost.settle(500);
        // With no row selected, delete asks the user to choose first.
        assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
        // Nothing was deleted on the server.
        assertTrue(post(LIST, "choosetype=1").contains("卡罗拉"));

        click(series.findViewById(R.id.tv_delete_all));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.settle(1500);
        // "Delete all" reports success once the server has answered.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(names(series, R.id.favorite_list_view).isEmpty());
        assertTrue(AppHost.texts(series).contains("暂无收藏"));
        assertTrue(post(LIST, "choosetype=1").contains("\"401000\""));
        // The car favourite is still stored.
        assertTrue(post(LIST, "choosetype=2").contains("\"carid\":10102"));
        // The car page still lists its one favourite.
        assertEquals(1, names(page(favourites, 1), R.id.favorite_list_view).size());
    }
}
