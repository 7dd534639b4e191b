/*
 * Checks the series summary screen and its price-cut and loan tabs, each time reaching the screen
 * through `Taps.series`. Screens the summary would open are not run; the intents it started are
 * read from its shadow instead. The one exception is the login activity, which is built from the
 * captured intent, logged in, and then has its result handed back. The favourite step depends on
 * starting logged out, and the compare badge depends on an empty compare table. `summaryTab`
 * therefore resets both first.
 */
package com.talderix.yxquoteprice.summarize;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.comparecar.ui.CompareListActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.settle;

/** The series summary and its tabs, reached from the new-car tab's brand and series lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SummarizeJobsTest {

    /** Info and cars by year and engine, the history row, compare with the badge, the calculator, and favourite after login. */
    @Test
    public void summaryTab() throws Exception {
        UserManager.getInstance().clearUser(); // logged out: the user singleton outlives a test
        // Empties the compare table so the badge count below starts from zero and reaches 1.
        CompareCarTypeDBUtils.getInstance(RuntimeEnvironment.getApplication()).clear();
        Activity summary = Taps.series("大众", "朗逸");
        // The info tab lists the price range, year and engine groups, and car rows with their
        // starting prices.
        assertTrue(texts(summary).containsAll(Arrays.asList("朗逸", "10.99-12.99万", "全部", "2018款",
                "1.5L 113马力", "2018款 1.5L 手动舒适版", "9.59万起", "2018款 1.5L 自动豪华版")));
        List<BrowsingHistoryDB> history = BrowsingHistoryDBUtils.getInstance(summary).queryBrowsingHistory();
        // Opening a series records it as the newest browsing-history entry, with its id 101.
        assertEquals(101, (int) history.get(0).getCsId());
        assertEquals("朗逸", history.get(0).getCarName());

        // Adds this series to the comparison list.
        tap(summary, "+对比");
        settle(800);
        assertEquals(1, CompareCarTypeDBUtils.getInstance(summary).queryCompareListCount());
        // The button text changes to its "added" state, and the badge shows the new count of 1.
        assertTrue(texts(summary).containsAll(Arrays.asList("已加入", "1")));
        summary.findViewById(R.id.sdv_compare).performClick();
        // The compare icon starts the compare list for a result.
        ShadowActivity.IntentForResult compare = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(CompareListActivity.class.getName(), compare.intent.getComponent().getClassName());

        tap(summary, "购车计算");
        settle(1500);
        // The calculator is opened with its page address in the `url` extra.
        String calculator = shadowOf(summary).getNextStartedActivity().getStringExtra("url");
        // Passing the url as the message shows it if the check fails. The address must carry the
        // calculator path and this car's id.
        assertTrue(calculator, calculator.contains("/h5/loancalc") && calculator.contains("carId=10101"));

        // Tapping favourite while logged out starts login for a result, not the favourite itself.
        summary.findViewById(R.id.right_layout).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(summary).getNextStartedActivityForResult();
        // Request code 4 is how the summary recognises the login result.
        assertEquals(4, toLogin.requestCode);
        // Builds the login screen from the captured intent, so it receives whatever the summary
        // sent.
        Activity login = Robolectric.buildActivity(LoginValidateCodeActivity.class, toLogin.intent).setup().get();
        Taps.logIn(login);
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        // Hands the login's result code back to the summary. The summary then goes on to add the
        // favourite.
        shadowOf(summary).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        settle(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        ImageView star = (ImageView) summary.findViewById(R.id.right_img);
        // The star now uses the red "collected" image.
        assertEquals(R.mipmap.collect_red, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    /** Dealer quotes on the series (their paging: PagingEndTest), and each row's call, enquiry and loan buttons. */
    @Test
    public void priceCutsTab() throws Exception {
        Activity summary = Taps.series("大众", "朗逸");
        summary.findViewById(R.id.tv_depreciate).performClick();
        settle(1500);
        ListView dealers = (ListView) summary.findViewById(R.id.price_reduction_list_view);
        // The first page of quotes has four dealer rows.
        assertEquals(4, dealers.getAdapter().getCount());
        assertTrue(texts(summary).containsAll(Arrays.asList("朗逸 2018款 1.5L 自动豪华版", "11.49万", "北京运通兴宝大众", "北京燕宝大众")));

        // Tapping a row's phone number opens a confirmation dialog.
        tap(dealers, "010-84567007");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the number with its hyphen removed.
        assertEquals("01084567007", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming places the call.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        Intent call = shadowOf(summary).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        // The call intent keeps the number as written in the row, hyphen included.
        assertEquals("tel:010-84567007", call.getData().toString());

        tap(dealers, "询底价");
        Intent enquiry = shadowOf(summary).getNextStartedActivity();
        // The enquiry button opens the multi-dealer enquiry screen.
        assertEquals(EnquiryMultiDealerActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry carries the car id 10102 of the first dealer row.
        assertEquals(10102, enquiry.getIntExtra("carId", 0));
        tap(dealers, "贷款");
        Intent loan = shadowOf(summary).getNextStartedActivity();
        assertEquals(BuyCarByLoanActivity.class.getName(), loan.getComponent().getClassName());
        // The loan button passes the same car id.
        assertEquals(10102, loan.getIntExtra("carId", 0));

        // A dealer that quotes no price shows no discount, not the whole guide price.
        ((DealerInfo) dealers.getAdapter().getItem(0)).setVclVendorPrice("");
        // A null convertView makes the adapter build a new row from the changed item.
        View row = dealers.getAdapter().getView(0, null, dealers);
        assertEquals(View.GONE, row.findViewById(R.id.tv_discount_price).getVisibility());
    }

    /** The loan tab opens the config's summary loan page for the city. */
    @Test
    public void loanTab() throws Exception {
        Activity summary = Taps.series("大众", "朗逸");
        summary.findViewById(R.id.tv_loan).performClick();
        settle(2000);
        // The loan tab puts a WebView inside `fl_container`.
        WebView page = AppHost.find(summary.findViewById(R.id.fl_container), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded address is the server's base URL plus the loan page path, with `from=app` and
        // city 201.
        assertTrue(url, url.startsWith(AppHost.startServer().baseUrl() + "/h5/summaryhelploan?from=app&CityId=201"));
    }
}
