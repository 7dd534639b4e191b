/*
 * Walks from the main screen through search, a series summary and a car page to one dealer's
 * detail, then checks the call, map, favourite and location actions there. Each screen is followed
 * from the intent its predecessor started, so every step depends on the one before. The settle
 * calls give the app's queued work time to run between steps. Favouriting needs a login, which
 * uses the verification code the server from startServer recorded for the typed phone; the login
 * result is then fed back to the detail screen by hand.
 */
package com.talderix.yxquoteprice.dealerdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.dealerdetail.ui.DealerDetailActivity;
import com.talderix.yxquoteprice.dealerdetail.ui.DealerLocationActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.find;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;
import static standin.host.AppHost.texts;

/** Dealer detail and location, reached from a car's dealer list (search -> summary -> car -> dealer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DealerDetailJobsTest {

    /** Taps the positive button of the dialog on screen and returns the intent the screen started. */
    private static Intent confirm(Activity screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lets the click's work run before the started intent is read.
        // getNextStartedActivity also removes that intent from the queue, so each one is read
        // once.
        settle(300);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * One journey covers the dealer detail summary, the call and map intents, adding and removing
     * a favourite after login, and the location screen with its live distance.
     */
    @Test
    public void dealerSummaryMapCallFavouriteAndLocation() throws Exception {
        StandInServer server = startServer();
        Activity main = launchToMain();
        main.findViewById(R.id.search_layout).performClick();
        Activity search = follow(main);
        settle(1500);
        ((RecyclerView) search.findViewById(R.id.hot_search_gridview_id)).findViewHolderForAdapterPosition(5).itemView.performClick();
        settle(300);
        Activity summary = follow(search); // 朗逸
        settle(2000);
        summary.findViewById(R.id.rl_layout).performClick(); // 2018款 1.5L 手动舒适版
        settle(300);
        Activity car = follow(summary);
        settle(2000);
        // Only rows currently laid out are scanned, so the dealer must be among the visible
        // children of the list.
        ListView dealers = find(car.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < dealers.getChildCount(); i++) {
            if (texts(dealers.getChildAt(i)).contains("北京运通兴宝大众")) {
                // Child indexes are relative to the first visible row, so the adapter position
                // adds getFirstVisiblePosition; for example, child 2 with first visible row 3 is
                // position 5.
                int position = dealers.getFirstVisiblePosition() + i;
                dealers.performItemClick(dealers.getChildAt(i), position, dealers.getItemIdAtPosition(position));
            }
        }
        Activity detail = follow(car);
        assertTrue(detail instanceof DealerDetailActivity);
        settle(1500);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("北京运通兴宝大众", "4S店-", "9.59万",
                "010-84567001", "北京市朝阳区北四环东路88号")));

        detail.findViewById(R.id.rl_tel).performClick();
        // The call goes through a confirmation dialog. Only after its positive button is pressed
        // is the ACTION_CALL intent started, carrying the number as a tel: URI.
        Intent call = confirm(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-84567001", call.getDataString());

        detail.findViewById(R.id.mapview).performClick(); // the map with the dealer's marker
        Intent located = shadowOf(detail).getNextStartedActivity();
        assertEquals(DealerLocationActivity.class.getName(), located.getComponent().getClassName());
        // 0 is the default if the extra is missing, and the tiny delta means the coordinates must
        // match the dealer's values.
        assertEquals(39.996, located.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.481, located.getDoubleExtra("longitude", 0), 1e-9);

        detail.findViewById(R.id.right_layout).performClick(); // favourite: log in first
        // The login request is peeked, not taken, so follow can still open the login screen from
        // it, and the intent is kept to route the result back.
        Intent loginIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity login = follow(detail);
        ((TextView) login.findViewById(R.id.tel)).setText("13900139006");
        login.findViewById(R.id.validate_code).performClick();
        settle(1000);
        ((TextView) login.findViewById(R.id.verification_code)).setText(server.lastCode("13900139006"));
        login.findViewById(R.id.ok).performClick();
        settle(2000);
        // The login's result is handed to the detail screen by hand. The favourite toast that
        // follows shows the pending favourite was stored once that result arrived.
        shadowOf(detail).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle(1500);
        assertEquals(detail.getString(R.string.param_page_has_favorite_text), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.right_layout).performClick(); // stored, so the second tap removes it
        settle(1500);
        assertEquals(detail.getString(R.string.cancel_favorite_already), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.rl_location).performClick();
        Activity location = follow(detail);
        assertTrue(location instanceof DealerLocationActivity);
        settle(1500);
        String distance = ((TextView) location.findViewById(R.id.tv_distance)).getText().toString();
        assertTrue(distance, distance.matches("\\d+\\.\\d公里")); // from the located user in central Beijing
        System.setProperty("yx.location.lat", "39.993"); // the next fixes come from about 330 m south of the dealer
        System.setProperty("yx.location.lng", "116.481");
        settle(1500);
        // The properties are cleared after the wait so later code sees no overridden position; the
        // fixes taken during the wait already used them.
        System.clearProperty("yx.location.lat");
        System.clearProperty("yx.location.lng");
        // Distance is shown in kilometres with one decimal, so about 330 m becomes 0.3公里.
        assertEquals("0.3公里", ((TextView) location.findViewById(R.id.tv_distance)).getText().toString());
        assertTrue(texts(location.getWindow().getDecorView()).containsAll(Arrays.asList("4S店-", "北京运通兴宝大众",
                "北京市朝阳区北四环东路88号")));
        location.findViewById(R.id.tv_call).performClick();
        assertEquals("tel:010-84567001", confirm(location).getDataString());
        location.findViewById(R.id.rl_call_map).performClick();
        // The navigation button starts a geo: URI built from the same latitude and longitude that
        // the map intent carried.
        assertEquals("geo:39.996,116.481", shadowOf(location).getNextStartedActivity().getDataString());
    }
}
