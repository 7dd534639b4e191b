/*
 * Checks the rules the enquiry forms apply before sending. The multi-dealer list keeps at most
 * five dealers chosen, cancelling the city picker leaves the choice as it was, and the
 * single-dealer form checks name and phone before anything reaches the server. Screens are
 * launched directly with car, dealer and origin extras instead of through the app's navigation.
 * Sent enquiries are read back from the server by phone number, and the current city, shared
 * across tests, is put back after each one.
 */
package com.talderix.yxquoteprice.enquiry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquirySingleDealerActivity;
import com.talderix.yxquoteprice.view.EndLoadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.grantPermissions;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;
import static standin.host.AppHost.texts;

/** The rules the enquiry forms rest on: at most five dealers, and the name and phone checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EnquiryRulesTest {

    /** The city chosen on a screen stays in the app's memory: the next test starts in Beijing again. */
    @After
    public void backToBeijing() {
        for (CityGroup.CityItem city : CityRepository.getInstance().getAllCities()) {
            if (city.getCityId() == 201) {
                CityRepository.getInstance().setMyCity(city);
            }
        }
    }

    /**
     * Permissions are granted before the activity is built. setup takes it through creation to
     * resume in one call, and the wait lets its loading finish.
     */
    private static Activity start(Class<? extends Activity> screen, int carId, int dealerId) {
        grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("carId", carId)
                .putExtra("dealerId", dealerId).putExtra("from", "test");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(1500);
        return activity;
    }

    private static List<String> chosen(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof EnquiryDealerInfo.VendorInfo && ((EnquiryDealerInfo.VendorInfo) item).isSelected()) {
                names.add(((EnquiryDealerInfo.VendorInfo) item).getVbiName());
            }
        }
        return names;
    }

    /**
     * Keeps the server's recording order and collects the dealerId of every enquiry sent from the
     * given mobile.
     */
    private static List<String> sentFrom(StandInServer server, String mobile) {
        List<String> dealers = new ArrayList<>();
        for (Map<String, String> e : server.enquiries()) {
            if (e.get("mobile").equals(mobile)) {
                dealers.add(e.get("dealerId"));
            }
        }
        return dealers;
    }

    @Test
    public void noMoreThanFiveDealers() throws Exception {
        StandInServer server = startServer();
        Activity multi = start(EnquiryMultiDealerActivity.class, 10102, 0);
        multi.findViewById(R.id.rl_switch_city).performClick();
        Intent cityIntent = shadowOf(multi).peekNextStartedActivityForResult().intent;
        Activity cities = follow(multi);
        settle(1500);
        // The last touchable showing the city name is used; if none shows it, hangzhou stays null
        // and the click throws.
        View hangzhou = null;
        for (View v : cities.getWindow().getDecorView().getTouchables()) {
            if (texts(v).contains("杭州")) {
                hangzhou = v;
            }
        }
        hangzhou.performClick();
        shadowOf(multi).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle(1500);
        ListView list = ((EndLoadListView) multi.findViewById(R.id.list_multi_enquiry)).getRefreshableView();
        assertEquals(Arrays.asList("杭州中大大众", "杭州元通大众", "杭州大搜车大众"), chosen(list));

        EnquiryJobsTest.tapDealer(list, "杭州金港大众");
        EnquiryJobsTest.tapDealer(list, "杭州申华大众");
        EnquiryJobsTest.tapDealer(list, "杭州华通大众"); // a sixth one
        // The sixth tap is refused with a dialog, and the count stays at five.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(multi.getString(R.string.choose_five_dealers_at_most)));
        assertEquals(5, chosen(list).size());
        EnquiryJobsTest.tapDealer(list, "杭州元通大众"); // one less, then the sixth fits
        EnquiryJobsTest.tapDealer(list, "杭州华通大众");
        assertEquals(Arrays.asList("杭州中大大众", "杭州大搜车大众", "杭州金港大众", "杭州申华大众", "杭州华通大众"), chosen(list));

        ((TextView) multi.findViewById(R.id.et_name)).setText("周杰");
        ((TextView) multi.findViewById(R.id.et_phone)).setText("13900139008");
        multi.findViewById(R.id.btn_enquiry_submit).performClick();
        settle(1500);
        // Dealer ids arrive in the list order of the chosen rows, not in the order the rows were
        // tapped.
        assertEquals(Arrays.asList("5403", "5402", "5405", "5406", "5407"), sentFrom(server, "13900139008"));
    }

    @Test
    public void leavingTheCityPickerKeepsTheChosenDealers() throws Exception {
        StandInServer server = startServer();
        Activity multi = start(EnquiryMultiDealerActivity.class, 10102, 0);
        ListView list = ((EndLoadListView) multi.findViewById(R.id.list_multi_enquiry)).getRefreshableView();
        assertEquals(2, chosen(list).size()); // both Beijing dealers of the car
        multi.findViewById(R.id.rl_switch_city).performClick();
        Intent cityIntent = shadowOf(multi).peekNextStartedActivityForResult().intent;
        // A cancelled result with no data, as when the picker is left without choosing; the list
        // must keep its two chosen dealers.
        shadowOf(multi).receiveResult(cityIntent, Activity.RESULT_CANCELED, null);
        settle(500);
        ((TextView) multi.findViewById(R.id.et_name)).setText("郑洁");
        ((TextView) multi.findViewById(R.id.et_phone)).setText("13900139010");
        multi.findViewById(R.id.btn_enquiry_submit).performClick();
        settle(1500);
        // Both dealers still get an enquiry, so the cancel did not clear the choice.
        assertEquals(2, sentFrom(server, "13900139010").size());
    }

    /** Taps the button and returns the toast it showed. */
    private static String toastOf(View button) {
        // Counting toasts before and after proves this tap showed a new one, instead of reading a
        // toast left by an earlier tap.
        int before = ShadowToast.shownToastCount();
        button.performClick();
        settle(100); // the button takes the next tap only after the looper runs
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nameAndPhoneAreCheckedBeforeSending() throws Exception {
        StandInServer server = startServer();
        Activity single = start(EnquirySingleDealerActivity.class, 10101, 5001);
        TextView name = (TextView) single.findViewById(R.id.et_name);
        TextView phone = (TextView) single.findViewById(R.id.et_phone);
        View submit = single.findViewById(R.id.btn_submit);

        // An empty name and then a name of spaces both give the name hint, so blank text counts as
        // missing.
        assertEquals(single.getString(R.string.enquiry_name_hint), toastOf(submit));
        name.setText("  ");
        assertEquals(single.getString(R.string.enquiry_name_hint), toastOf(submit));
        name.setText("吴敏");
        assertEquals(single.getString(R.string.please_type_phone_number), toastOf(submit));
        // Ten digits, and eleven digits not starting with 1, both fail the phone check; the number
        // is used as the assertion message.
        for (String wrong : new String[] {"1390013900", "23900139009"}) {
            phone.setText(wrong);
            assertEquals(wrong, single.getString(R.string.err_not_tel), toastOf(submit));
        }
        // After a failed phone check, the alert icon beside the field is shown.
        assertEquals(View.VISIBLE, single.findViewById(R.id.iv_icon_phone_alert).getVisibility());
        settle(1000);
        // The wait gives any request time to arrive; nothing has been sent under the number used
        // next.
        assertTrue(sentFrom(server, "13900139009").isEmpty());

        phone.setText("");
        for (char digit : "13900139009".toCharArray()) {
            phone.append(String.valueOf(digit)); // typed one key at a time
        }
        assertEquals("139 0013 9009", phone.getText().toString()); // grouped as typed, sent as digits
        submit.performClick();
        settle(1500);
        // Exactly one enquiry is sent, to the dealer the screen was started with, and it is
        // recorded under the ungrouped digits.
        assertEquals(Arrays.asList("5001"), sentFrom(server, "13900139009"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(single.getString(R.string.enquiry_successful)));
    }
}
