/*
 * Opens the buy-by-loan screen straight from an intent carrying a car id and checks that products
 * come ten a page. Reaching the end loads the next page until none is left, and choosing another
 * repayment term reloads from the first page. The counts depend on the products the test server
 * holds for each filter.
 */
package com.talderix.yxquoteprice.buycar;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.view.EndLoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.find;
import static standin.host.AppHost.grantPermissions;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;

/** Loan products come ten a page: the end of the list loads the next page until the last, and a new filter starts over. */
@RunWith(RobolectricTestRunner.class)
public class LoanListPagingTest {

    private static int products(ListView list) {
        // Counts only product items in the adapter, skipping any other rows it holds.
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            count += list.getAdapter().getItem(i) instanceof CarListResponse.ProductInfo ? 1 : 0;
        }
        return count;
    }

    private static void scrollToEnd(ListView list) {
        // Going to the top first makes the jump to the last row a real scroll to the end on every
        // call, even when the list already sat there.
        list.setSelection(0);
        settle(300);
        list.setSelection(list.getCount() - 1);
        settle(1500);
    }

    @Test
    public void pagesEndAtTheLastAndRestartOnANewFilter() throws Exception {
        startServer();
        grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCarByLoanActivity.class).putExtra("carId", 10101);
        Activity loan = Robolectric.buildActivity(BuyCarByLoanActivity.class, intent).setup().get();
        settle(2000);
        ListView list = ((EndLoadListView) loan.findViewById(R.id.list_car_loan)).getRefreshableView();
        assertEquals(10, products(list)); // 12 products at 30 % over 36 months
        assertEquals(2, list.getFooterViewsCount()); // the space and the "loading more" row

        scrollToEnd(list);
        assertEquals(12, products(list));
        assertEquals(1, list.getFooterViewsCount()); // the last page: no more loading at the end
        // A second scroll to the end after the last page must load nothing more, so the count
        // stays at 12.
        scrollToEnd(list);
        assertEquals(12, products(list));

        loan.findViewById(R.id.condition_view).findViewById(R.id.tab_view_repayment).performClick();
        settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView terms = find(popup.getContentView(), ListView.class);
        // Taps the second option of the repayment popup directly, by its child view and position
        // 1.
        terms.performItemClick(terms.getChildAt(1), 1, 1); // 24个月: 13 products
        settle(1500);
        // The new filter starts over at page one: ten of its thirteen products, with the rest
        // loaded after scrolling.
        assertEquals(10, products(list));
        scrollToEnd(list);
        assertEquals(13, products(list));
    }
}
