/*
 * Drives PriceRankingActivity on a tall 360x1400dp screen so that more rows are laid out at once.
 * It opens the ranking from the main screen, changes the city, narrows to one series through the
 * brand and series pickers, loads the next page, reorders the list, and taps each action on the
 * first row. The pickers are started for a result, so returnResult hands each finished screen's
 * result code and Intent back to the screen that started it, innermost first. After each test the
 * city is set back to id 201 because CityRepository keeps the choice across tests.
 */
package com.talderix.yxquoteprice.priceranking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.priceranking.ui.PriceRankingActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.find;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.texts;

/** The price-cut ranking as the host starts it (nothing in the app opens it), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PriceRankingJobsTest {

    /** The city chosen on a screen stays in the app's memory: the next test starts in Beijing again. */
    @After
    public void backToBeijing() {
        // If no city has id 201, the current city is left as it is.
        for (CityGroup.CityItem city : CityRepository.getInstance().getAllCities()) {
            if (city.getCityId() == 201) {
                CityRepository.getInstance().setMyCity(city);
            }
        }
    }

    /** Taps the innermost clickable view showing the text. */
    private static void tap(Activity screen, String text) {
        View target = null;
        // getTouchables lists a parent before its children, so keeping the last match picks the
        // deepest view with the text; with no match target stays null and the click throws.
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (texts(v).contains(text)) {
                target = v;
            }
        }
        target.performClick();
        settle(300);
    }

    /** Hands the result of the screen that `from` started for a result back to `from`. */
    private static void returnResult(Activity from, Intent started, Activity screen) {
        assertTrue(screen.isFinishing());
        // receiveResult delivers the result to the starting screen's onActivityResult, which
        // Robolectric does not do on its own.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The settle lets the screen reload for the returned choice.
        settle(1500);
    }


    @Test
    public void rankingByCitySeriesAndOrder() throws Exception {
        Activity main = launchToMain();
        PriceRankingActivity.start(main);
        Activity ranking = follow(main);
        settle(1500);
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view);
        assertEquals(20, list.getAdapter().getItemCount()); // the city's 20 biggest cuts over every series
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("途观L 2018款 380TSI 四驱豪华版", "北京运通兴宝大众",
                "26.38万", "2.20万")));

        ranking.findViewById(R.id.right_layout).performClick();
        // The Intent is peeked before following it, because returnResult needs the same Intent to
        // match the result to the request.
        Intent cityIntent = shadowOf(ranking).peekNextStartedActivityForResult().intent;
        Activity cities = follow(ranking);
        settle(1500);
        tap(cities, "南京");
        returnResult(ranking, cityIntent, cities);
        assertEquals("南京", ((TextView) ranking.findViewById(R.id.right_text)).getText().toString());
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("卡罗拉 2018款 双擎 1.8L 领先版", "南京东宝丰田")));

        ranking.findViewById(R.id.tab_view_car_filter).performClick();
        Intent brandIntent = shadowOf(ranking).peekNextStartedActivityForResult().intent;
        Activity brands = follow(ranking);
        settle(1500);
        tap(brands, "丰田");
        Intent seriesIntent = shadowOf(brands).peekNextStartedActivityForResult().intent;
        Activity series = follow(brands);
        settle(1500);
        ExpandableListView serials = (ExpandableListView) series.findViewById(R.id.cartype_expendlistview_id);
        for (int i = 0; i < serials.getChildCount(); i++) {
            if (texts(serials.getChildAt(i)).contains("卡罗拉")) {
                // getChildAt counts only visible rows, so adding the first visible position gives
                // the list position that performItemClick expects.
                int position = serials.getFirstVisiblePosition() + i;
                serials.performItemClick(serials.getChildAt(i), position, serials.getItemIdAtPosition(position));
            }
        }
        // The series picker returns to the brand picker first, then the brand picker returns to
        // the ranking.
        returnResult(brands, seriesIntent, series);
        returnResult(ranking, brandIntent, brands);
        assertEquals("丰田卡罗拉", texts(ranking.findViewById(R.id.tab_view_car_filter)).get(0));
        // After the series filter the first page is again 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        settle(300);
        // Scrolling to the last row and swiping up loads the next page.
        Taps.swipeUp(ranking.findViewById(R.id.refresh));
        assertEquals(21, list.getAdapter().getItemCount()); // all 7 dealers x 3 cars of 卡罗拉 in 南京

        ranking.findViewById(R.id.tab_view_order_type).performClick();
        settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView orders = find(popup.getContentView(), ListView.class);
        // The second entry of the order popup is chosen, passed as position 1 with id 1.
        orders.performItemClick(orders.getChildAt(1), 1, 1); // 最便宜
        settle(1500);
        // After reordering, the list is scrolled back to the top so that child 0 is the first row.
        list.scrollToPosition(0);
        settle(300);
        View first = list.getChildAt(0);
        assertTrue(texts(first).containsAll(Arrays.asList("卡罗拉 2018款 1.2T 手动GL", "南京东宝丰田", "10.28万", "025-84567701")));

        first.findViewById(R.id.tv_phone).performClick();
        settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals("tel:025-84567701", shadowOf(ranking).getNextStartedActivity().getDataString());
        first.findViewById(R.id.tv_enquiry_price).performClick();
        Intent enquiry = shadowOf(ranking).getNextStartedActivity();
        assertEquals(EnquiryMultiDealerActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry and loan screens both receive the first row's car id.
        assertEquals(20101, enquiry.getIntExtra("carId", 0));
        first.findViewById(R.id.tv_loan).performClick();
        Intent loan = shadowOf(ranking).getNextStartedActivity();
        assertEquals(BuyCarByLoanActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals(20101, loan.getIntExtra("carId", 0));
        first.performClick();
        Intent summary = shadowOf(ranking).getNextStartedActivity();
        assertEquals(SummarizeActivity.class.getName(), summary.getComponent().getClassName());
        // A tap on the row itself opens the summary for the row's series id.
        assertEquals(201, summary.getIntExtra("SerialId", 0));
    }
}
