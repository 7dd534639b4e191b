/*
 * Runs three enquiry journeys through the app's screens: a single-dealer enquiry from a car page,
 * a multi-dealer enquiry after switching car, city and sort, and the enquiry records list reached
 * after logging in. Helpers find views the way a user would: by touchable id, by shown text, or by
 * dealer row. Pickers are started for a result, so each picker's answer is handed back to the
 * screen that asked before that screen refreshes. Submitted enquiries are checked in the server's
 * recorded list and, for the multi-dealer case, in the local enquiry history table. The selected
 * city is global state and is reset after each test.
 */
package com.talderix.yxquoteprice.enquiry;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquirySingleDealerActivity;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.view.EndLoadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;
import static standin.host.AppHost.texts;

/** Enquiry screens reached through the app: search -> series summary -> car -> dealer, and the "my" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EnquiryJobsTest {

    /** The city chosen on a screen stays in the app's memory: the next test starts in Beijing again. */
    @After
    public void backToBeijing() {
        // Scans all cities for id 201 and makes it the current city; if no city has that id, the
        // current city is left as it was.
        for (CityGroup.CityItem city : CityRepository.getInstance().getAllCities()) {
            if (city.getCityId() == 201) {
                CityRepository.getInstance().setMyCity(city);
            }
        }
    }

    /** Main -> search -> hot series 朗逸 -> its summary. */
    private static Activity langyiSummary() throws Exception {
        Activity main = launchToMain();
        main.findViewById(R.id.search_layout).performClick();
        Activity search = follow(main);
        settle(1500);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.hot_search_gridview_id);
        // Position 5 of the hot-search grid is tapped, so this helper depends on the grid's order
        // putting the wanted series there.
        hot.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle(300);
        Activity summary = follow(search);
        settle(2000);
        return summary;
    }

    private static View touchable(Activity activity, int id) {
        // Only touchable views are searched, so a view whose id matches but which cannot be
        // touched is not returned. The error then names the id's resource entry.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == id) {
                return v;
            }
        }
        throw new AssertionError("no touchable view " + activity.getResources().getResourceEntryName(id));
    }

    /** Taps the text on screen, as a finger would: the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        TextView found = null;
        // An exact text match on a touchable TextView wins; the loop keeps the last such match,
        // not the first.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                found = (TextView) v;
            }
        }
        View target = found;
        if (target == null) {
            // Failing that, any touchable whose subtree shows the text is used, again the last one
            // found.
            for (View v : root.getTouchables()) {
                if (texts(v).contains(text)) {
                    target = v;
                }
            }
        }
        if (target == null) {
            throw new AssertionError("nothing to tap showing " + text + " in " + texts(root));
        }
        target.performClick();
        // The wait lets the click's effects run before the caller looks at the screen.
        settle(300);
    }

    /** The dealer names in the multi-dealer list, in list order, with whether each is chosen. */
    private static List<String> dealerRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other types in the adapter are skipped. Each dealer gets a + prefix when
            // selected and - when not, so a chosen dealer reads as +name.
            if (item instanceof EnquiryDealerInfo.VendorInfo) {
                EnquiryDealerInfo.VendorInfo dealer = (EnquiryDealerInfo.VendorInfo) item;
                rows.add((dealer.isSelected() ? "+" : "-") + dealer.getVbiName());
            }
        }
        return rows;
    }

    /** Taps the dealer row showing the given name. */
    static void tapDealer(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof EnquiryDealerInfo.VendorInfo && name.equals(((EnquiryDealerInfo.VendorInfo) item).getVbiName())) {
                // setSelection scrolls the row into view first, so i minus the first visible
                // position points at a laid-out child; for example, item 7 with first visible row
                // 4 is child 3.
                list.setSelection(i);
                settle(100);
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                settle(300);
                return;
            }
        }
        throw new AssertionError("no dealer row " + name);
    }

    /** Opens the picker the screen started for a result, taps the row showing carName and hands its result back. */
    private static void pickCar(Activity screen, String carName) {
        // Peeking leaves the intent queued for follow, and keeping it lets the result be addressed
        // to it.
        Intent pickerIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen);
        settle(1500);
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        // Only visible children are searched, and the first match is clicked; if nothing matches,
        // the isFinishing check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(carName)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                break;
            }
        }
        assertTrue(picker.isFinishing());
        // The picker finishes once a row is chosen; its result code and intent are then delivered
        // to the asking screen.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(1500);
    }

    /**
     * Opens the first dealer's enquiry for the first car, switches the car through the picker,
     * submits, and checks the fields of the last enquiry the server recorded.
     */
    @Test
    public void singleDealerEnquirySwitchesCarAndSubmits() throws Exception {
        Activity summary = langyiSummary();
        touchable(summary, R.id.rl_layout).performClick(); // first car row: 1.5L 手动舒适版
        settle(300);
        Activity detail = follow(summary);
        settle(2000);
        touchable(detail, R.id.tv_ask_price).performClick(); // first dealer: 北京运通兴宝大众
        settle(300);
        Activity single = follow(detail);
        assertTrue(single instanceof EnquirySingleDealerActivity);
        settle(1500);
        TextView title = (TextView) single.findViewById(R.id.introduce_title);
        assertEquals("朗逸 2018款 1.5L 手动舒适版", title.getText().toString());

        single.findViewById(R.id.introduce_view).performClick();
        pickCar(single, "2018款 1.5L 自动豪华版");
        // The title follows the picked car, showing that the screen took the picker's result.
        assertEquals("朗逸 2018款 1.5L 自动豪华版", title.getText().toString());

        ((TextView) single.findViewById(R.id.et_name)).setText("李雷");
        ((TextView) single.findViewById(R.id.et_phone)).setText("13900139001");
        single.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(single.getString(R.string.enquiry_successful)));
        List<Map<String, String>> enquiries = startServer().enquiries();
        // The last recorded enquiry is the one this submit sent. Its carId is the picked car's id,
        // not the one the screen opened with.
        Map<String, String> last = enquiries.get(enquiries.size() - 1);
        assertEquals("13900139001", last.get("mobile"));
        assertEquals("李雷", last.get("name"));
        assertEquals("10102", last.get("carId"));
        assertEquals("5001", last.get("dealerId"));
    }

    @Test
    public void multiDealerEnquiryBySortCityAndCar() throws Exception {
        Activity summary = langyiSummary();
        summary.findViewById(R.id.tv_ask_price).performClick(); // header "询底价" for the entry car 1.5L 手动舒适版
        settle(300);
        Activity multi = follow(summary);
        assertTrue(multi instanceof EnquiryMultiDealerActivity);
        settle(2000);
        ListView list = ((EndLoadListView) multi.findViewById(R.id.list_multi_enquiry)).getRefreshableView();
        assertEquals(Arrays.asList("+北京运通兴宝大众", "+北京燕宝大众"), dealerRows(list));

        multi.findViewById(R.id.enquiry_introduce_view).performClick();
        pickCar(multi, "2018款 1.5L 自动豪华版");
        multi.findViewById(R.id.rl_switch_city).performClick();
        Intent cityIntent = shadowOf(multi).peekNextStartedActivityForResult().intent;
        Activity cities = follow(multi);
        settle(1500);
        tap(cities.getWindow().getDecorView(), "杭州");
        shadowOf(multi).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle(1500);
        assertEquals("杭州", ((TextView) multi.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(Arrays.asList("+杭州中大大众", "+杭州元通大众", "+杭州大搜车大众", "-杭州金港大众", "-杭州申华大众",
                "-杭州华通大众"), dealerRows(list)); // cheapest first, first three chosen

        multi.findViewById(R.id.rl_more_enquiry).performClick();
        settle(1500);
        assertEquals(Arrays.asList("+杭州金港大众", "+杭州中大大众", "+杭州华通大众", "-杭州申华大众", "-杭州大搜车大众",
                "-杭州元通大众"), dealerRows(list)); // most enquired first
        // Tapping a row toggles it, so the two unchosen rows become chosen and the selection
        // reaches five.
        tapDealer(list, "杭州申华大众");
        tapDealer(list, "杭州大搜车大众");
        ((TextView) multi.findViewById(R.id.et_name)).setText("韩梅梅");
        ((TextView) multi.findViewById(R.id.et_phone)).setText("13900139002");
        multi.findViewById(R.id.btn_enquiry_submit).performClick();
        settle(1500);

        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(multi.getString(R.string.enquiry_successful)));
        List<String> sent = new ArrayList<>();
        for (Map<String, String> e : startServer().enquiries()) {
            // Only enquiries from this phone are kept, in the order the server recorded them, and
            // each must carry the picked car.
            if (e.get("mobile").equals("13900139002")) {
                assertEquals("10102", e.get("carId"));
                sent.add(e.get("dealerId"));
            }
        }
        // There is one enquiry per chosen dealer, sent in the list order of the chosen rows: the
        // three already chosen, then the two tapped.
        assertEquals(Arrays.asList("5405", "5403", "5407", "5406", "5402"), sent);
        List<EnquiryHistoryDB> history = EnquiryHistoryDBUtils.getInstance(multi)
                .queryEnquiryHistory(UserManager.getInstance().readLoanUserId());
        assertEquals(5, history.size());
        assertEquals("朗逸 2018款 1.5L 自动豪华版", history.get(0).getShowCarName());
        assertEquals(Integer.valueOf(10102), history.get(0).getCarId());
        // Counts one for each row flagged as a header; exactly one of the five rows may carry the
        // flag.
        int headers = 0;
        for (EnquiryHistoryDB row : history) {
            headers += row.getIsHeader() ? 1 : 0;
        }
        assertEquals(1, headers);
    }

    /**
     * An enquiry is added on the server before launch. The user logs in from the my tab, opens the
     * records, calls the dealer from a record and enquires again from it.
     */
    @Test
    public void enquiryRecordsCallAndEnquireAgain() throws Exception {
        StandInServer server = startServer();
        server.addEnquiry("13900139005", "赵强", 10101, 5001, 3);
        Activity main = launchToMain();
        main.findViewById(R.id.my_layout).performClick();
        settle(1000);
        ListView tools = (ListView) main.findViewById(R.id.user_center_list_view);
        tools.performItemClick(tools.getChildAt(1), 1, tools.getItemIdAtPosition(1)); // 我的询价: log in first
        settle(300);
        Intent loginIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity login = follow(main);
        ((TextView) login.findViewById(R.id.tel)).setText("13900139005");
        login.findViewById(R.id.validate_code).performClick();
        settle(1000);
        ((TextView) login.findViewById(R.id.verification_code)).setText(server.lastCode("13900139005"));
        login.findViewById(R.id.ok).performClick();
        settle(2000);
        // The login screen finishes after a correct code. Main then gets its result and opens the
        // records screen, which follow picks up.
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Activity records = follow(main);
        assertTrue(records instanceof EnquiryActivity);
        settle(1500);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // Only the first row is checked; it shows the enquiry added on the server before launch.
        View row = list.getChildAt(0);
        assertTrue(texts(row).containsAll(Arrays.asList("朗逸 2018款 1.5L 手动舒适版", "-北京运通兴宝大众", "010-84567001", "最新询价")));

        row.findViewById(R.id.tv_item_phone).performClick();
        Intent call = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-84567001", call.getDataString());

        row.findViewById(R.id.tv_item_new_price).performClick();
        Intent again = shadowOf(records).peekNextStartedActivityForResult().intent;
        Activity single = follow(records);
        assertTrue(single instanceof EnquirySingleDealerActivity);
        settle(1500);
        ((TextView) single.findViewById(R.id.et_name)).setText("赵强");
        ((TextView) single.findViewById(R.id.et_phone)).setText("13900139005");
        single.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        // Confirming the success dialog finishes the enquiry screen. Its result goes back to the
        // records list, which then marks the record as enquired today.
        assertTrue(single.isFinishing());
        shadowOf(records).receiveResult(again, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        settle(1500);
        assertTrue(texts(list.getChildAt(0)).contains("今日已询价"));
        List<Map<String, String>> enquiries = server.enquiries();
        // The new enquiry carries the logged-in user's server id for this phone.
        assertEquals(server.userId("13900139005"), enquiries.get(enquiries.size() - 1).get("userId"));
    }
}
