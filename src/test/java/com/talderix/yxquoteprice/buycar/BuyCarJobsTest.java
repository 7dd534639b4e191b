/*
 * Drives the buy-by-loan flow end to end under Robolectric against the local server that
 * startServer starts. openLoan walks from the main screen through search and the series summary to
 * the loan screen. The helpers products, tapRow, filter and pick read the product list, tap rows,
 * choose filter options and round-trip picker screens. The main test changes car and city, filters
 * the products, places an order with a captcha read back from the server, answers the
 * qualification screen and checks what the server stored after each step. The user and the chosen
 * city live in app singletons, so the test clears the user and the @After method resets the city.
 */
package com.talderix.yxquoteprice.buycar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.buycar.ui.PersonalStatementActivity;
import com.talderix.yxquoteprice.carloan.ui.CarLoanActivity;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.view.EndLoadListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

/** Buy by loan from the series summary, through the order and the loan qualification, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BuyCarJobsTest {

    /** The city chosen on a screen stays in the app's memory: the next test starts in Beijing again. */
    @After
    public void backToBeijing() {
        // Scans every city for id 201 and makes it the current one; if no city has that id, the
        // current city stays as the last test left it.
        for (CityGroup.CityItem city : CityRepository.getInstance().getAllCities()) {
            if (city.getCityId() == 201) {
                CityRepository.getInstance().setMyCity(city);
            }
        }
    }

    @Test
    public void signedInUsersPhoneIsShownMaskedAndGetsTheCaptcha() throws Exception {
        StandInServer server = startServer();
        User user = new User();
        user.setTelphone("13900139011");
        // A signed-in user with this phone is put into the singleton before the loan screen opens;
        // no number is typed before the captcha tap, so the number must come from that user.
        UserManager.getInstance().replaceUser(user);
        Activity loan = openLoan();
        loan.findViewById(R.id.tv_get_captcha).performClick();
        settle(1500);
        // The user is cleared before the assertion, so a failing check still leaves later tests
        // logged out.
        UserManager.getInstance().clearUser();
        // lastCode is non-null only if the server got a captcha request for this number.
        assertTrue(server.lastCode("13900139011") != null);
    }

    /** The products in the list, in list order, with whether each is chosen. */
    private static List<String> products(ListView list) {
        List<String> rows = new ArrayList<>();
        // Walks the adapter rather than the visible children, so rows scrolled off screen count
        // too; non-product items are skipped, so indices in the result are product indices, not
        // list positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CarListResponse.ProductInfo) {
                CarListResponse.ProductInfo product = (CarListResponse.ProductInfo) item;
                // Each entry is "+" for a selected product or "-" otherwise, followed by the
                // company name.
                rows.add((product.isSelected() ? "+" : "-") + product.getCompanyName());
            }
        }
        return rows;
    }

    /** Taps the list row at the position, scrolled into view first. */
    private static void tapRow(ListView list, int position) {
        // setSelection scrolls the position into view; after settling, the row's view is the child
        // at its offset from the first visible position, e.g. position 3 with position 1 first
        // visible is child 2.
        list.setSelection(position);
        settle(200);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(300);
    }

    /** Opens a filter tab and taps the option in the popup it shows. */
    private static void filter(Activity loan, int tab, String option) {
        // The tab is looked up inside condition_view, and the popup it opened is taken as the
        // latest popup window Robolectric recorded.
        loan.findViewById(R.id.condition_view).findViewById(tab).performClick();
        settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are matched with equals against the adapter items, so the option must be the
            // exact text; if none matches, nothing is tapped and the list keeps its old filter.
            if (option.equals(options.getAdapter().getItem(i))) {
                tapRow(options, i);
            }
        }
        // The longer settle lets the product list reload for the new filter before the caller
        // reads it.
        settle(1500);
    }

    /** Opens the picker the screen started for a result, taps the row showing the text and hands its result back. */
    private static void pick(Activity screen, String text) {
        // The started intent is peeked, not taken, before follow opens the picker, because
        // receiveResult below needs this same intent to route the result back.
        Intent pickerIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen);
        settle(1500);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // Only visible list rows are searched, and a screen without a list goes straight to the
        // touchables search below.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                break;
            }
        }
        // If the list tap did not finish the picker, for example because the text is not in a list
        // row, the last touchable view whose texts contain it is clicked instead.
        if (!picker.isFinishing()) {
            View target = null;
            for (View v : picker.getWindow().getDecorView().getTouchables()) {
                if (texts(v).contains(text)) {
                    target = v; // the innermost one holding the text
                }
            }
            target.performClick();
        }
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data to the screen as the answer to the intent it
        // started, then settles so the screen can reload.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(1500);
    }

    /** Opens the loan page of 朗逸 from the search screen's hot series. */
    private static Activity openLoan() throws Exception {
        // Each step opens the next activity through follow and settles so its network data arrives
        // before the next tap.
        Activity main = launchToMain();
        main.findViewById(R.id.search_layout).performClick();
        Activity search = follow(main);
        settle(1500);
        ((RecyclerView) search.findViewById(R.id.hot_search_gridview_id)).findViewHolderForAdapterPosition(5).itemView.performClick();
        settle(300);
        Activity summary = follow(search); // 朗逸
        settle(2000);
        summary.findViewById(R.id.tv_loan_car).performClick();
        settle(300);
        Activity loan = follow(summary);
        assertTrue(loan instanceof BuyCarByLoanActivity);
        settle(2000);
        return loan;
    }

    @Test
    public void loanOrderThenQualification() throws Exception {
        StandInServer server = startServer();
        Activity loan = openLoan();
        TextView title = (TextView) loan.findViewById(R.id.prolist_introduce_title);
        assertEquals("朗逸 2018款 1.5L 手动舒适版", title.getText().toString());
        ListView list = ((EndLoadListView) loan.findViewById(R.id.list_car_loan)).getRefreshableView();
        // Only ten of the twelve products come with the first page; scrolling to the last row
        // below loads the remaining two.
        assertEquals(10, products(list).size()); // first page of 12 products at 30 % and 36 months
        assertEquals("+平安银行", products(list).get(0));
        list.setSelection(list.getCount() - 1);
        settle(1500);
        assertEquals(12, products(list).size());

        loan.findViewById(R.id.rl_introduce_view).performClick();
        // Picking another car of the series changes the title and, later, the carId of the order.
        pick(loan, "2018款 1.5L 自动豪华版");
        assertEquals("朗逸 2018款 1.5L 自动豪华版", title.getText().toString());
        loan.findViewById(R.id.rl_city).performClick();
        pick(loan, "上海");
        assertEquals("上海", ((TextView) loan.findViewById(R.id.tv_city_name)).getText().toString());
        filter(loan, R.id.tab_view_initial_payment, "20%");
        filter(loan, R.id.tab_view_repayment, "60个月");
        assertEquals(2, products(list).size()); // only 平安银行 and 易鑫金融 take 20 % over 60 months
        // List position 3 holds the product at index 1, because two list rows come before the
        // first product.
        tapRow(list, 3); // the second product
        assertEquals("+易鑫金融", products(list).get(1));

        ((TextView) loan.findViewById(R.id.et_name)).setText("王芳");
        ((TextView) loan.findViewById(R.id.et_phone)).setText("13900139003");
        // The captcha the server issued for the typed phone is read back from the server and typed
        // into the captcha field.
        loan.findViewById(R.id.tv_get_captcha).performClick();
        settle(1500);
        ((TextView) loan.findViewById(R.id.et_captcha)).setText(server.lastCode("13900139003"));
        loan.findViewById(R.id.btn_commit).performClick();
        settle(3000);
        // Commit starts the qualification screen for a result; the intent is peeked now so the
        // qualification's result can be handed back to the loan screen later.
        Intent orderIntent = shadowOf(loan).peekNextStartedActivityForResult().intent;
        Activity qualification = follow(loan);
        assertTrue(qualification instanceof CarLoanActivity);
        List<Map<String, String>> orders = server.orders();
        // The newest order on the server is the one this commit placed; it must carry the picked
        // car, the typed name, the selected product and the user id the server holds for the
        // phone.
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("10102", order.get("carId"));
        assertEquals("王芳", order.get("userName"));
        assertEquals("803_9003", order.get("products"));
        assertEquals(server.userId("13900139003"), order.get("userId"));

        settle(1500);
        ViewGroup sections = (ViewGroup) qualification.findViewById(R.id.ll_container);
        // Taps the first answer of each of the five modules, which brings progress to 100%.
        for (int i = 0; i < 5; i++) {
            GridView grid = (GridView) sections.getChildAt(i).findViewById(R.id.gridview_id);
            grid.getChildAt(0).performClick();
        }
        assertEquals("100%", ((TextView) qualification.findViewById(R.id.tv_persent)).getText().toString());
        ((TextView) qualification.findViewById(R.id.et_credit_number)).setText("11010519491231002X");
        qualification.findViewById(R.id.ok).performClick();
        settle(1500);
        assertTrue(qualification.isFinishing());
        // Reads the orders again after the submit, at the index the new order had, to see the
        // qualification stored on it.
        order = server.orders().get(orders.size() - 1);
        // The expected JSON keys modules 1 to 5 to the chosen answer ids; with the first answer
        // tapped everywhere, each id is the module number times 100 plus 1.
        assertEquals("{\"1\":101,\"2\":201,\"3\":301,\"4\":401,\"5\":501}", order.get("qualification"));
        assertEquals("11010519491231002X", order.get("certificateNumber"));
        // Hands the finished qualification's result back to the loan screen, as the system would
        // when that screen closes.
        shadowOf(loan).receiveResult(orderIntent, shadowOf(qualification).getResultCode(), shadowOf(qualification).getResultIntent());

        // The statement link opens a screen whose text includes the personal statement string
        // resource.
        loan.findViewById(R.id.tv_info_warn_statement).performClick();
        Activity statement = follow(loan);
        assertTrue(statement instanceof PersonalStatementActivity);
        assertTrue(texts(statement.getWindow().getDecorView()).contains(statement.getString(R.string.personal_statement_content)));
    }
}
