/*
 * Checks the loan qualification screen against an order posted straight to the test server.
 * placeOrder sends an order form to the server, the screen is launched with that order id, and
 * cell picks one answer cell in one of the five modules. The test follows the progress text as
 * answers are added, replaced and taken back. It checks that submit stores nothing until all
 * modules are answered and the ID number passes its check, then reads the stored qualification and
 * ID number from the order.
 */
package com.talderix.yxquoteprice.carloan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.carloan.ui.CarLoanActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.host.AppHost.settle;
import static standin.host.AppHost.startServer;

/** The loan qualification: progress per answered module, submit only with all five, and the ID number check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class QualificationRulesTest {

    /** A loan order placed as the buy-by-loan screen places it, to be qualified here. */
    private static String placeOrder(StandInServer server) throws Exception {
        // Mobile and name are encrypted with the server's encryptField, and only the name is
        // URL-encoded afterwards.
        String form = "CarId=10101&CarPrice=95900.0&Orders=801_9001_0&Source=1053&Channel=1063&From=test"
                + "&Mobile=" + StandInServer.encryptField("13900139010")
                + "&UserName=" + URLEncoder.encode(StandInServer.encryptField("郑一"), "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/quoteappopenapi/Api/order/addOrder").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The order id is not in the response; it is taken from the newest order the server holds.
        assertEquals(200, post.getResponseCode());
        List<Map<String, String>> orders = server.orders();
        return orders.get(orders.size() - 1).get("orderId");
    }

    private static Map<String, String> order(StandInServer server, String orderId) {
        for (Map<String, String> o : server.orders()) {
            // Matches by id rather than by position; a missing id fails with the id as the
            // message.
            if (o.get("orderId").equals(orderId)) {
                return o;
            }
        }
        throw new AssertionError(orderId);
    }

    private static View cell(Activity screen, int module, int choice) {
        // module indexes the sections under ll_container and choice the cells of that section's
        // grid, both counted from 0.
        ViewGroup sections = (ViewGroup) screen.findViewById(R.id.ll_container);
        return ((GridView) sections.getChildAt(module).findViewById(R.id.gridview_id)).getChildAt(choice);
    }

    @Test
    public void progressFollowsAnsweredModules() throws Exception {
        StandInServer server = startServer();
        String orderId = placeOrder(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarLoanActivity.class).putExtra("OrderId", orderId);
        Activity screen = Robolectric.buildActivity(CarLoanActivity.class, intent).setup().get();
        settle(1500);
        TextView progress = (TextView) screen.findViewById(R.id.tv_persent);
        View ok = screen.findViewById(R.id.ok);

        // Each answered module adds one fifth, 20%, to the progress.
        cell(screen, 0, 0).performClick();
        assertEquals("20%", progress.getText().toString());
        // A second answer in a module replaces the first rather than counting again; the final
        // JSON keeps the later choice, 103, for module 1.
        cell(screen, 0, 2).performClick(); // another answer to the same module
        assertEquals("20%", progress.getText().toString());
        cell(screen, 1, 1).performClick();
        cell(screen, 2, 0).performClick();
        cell(screen, 3, 2).performClick();
        assertEquals("80%", progress.getText().toString());
        // With one module still open the button is not clickable, and the click below must leave
        // the order's qualification empty.
        assertFalse(ok.isClickable());
        ok.performClick();
        settle(1000);
        assertEquals("", order(server, orderId).get("qualification"));
        // Tapping the chosen cell again clears that module's answer, taking progress from 80% back
        // to 60%.
        cell(screen, 3, 2).performClick(); // taken back
        assertEquals("60%", progress.getText().toString());

        cell(screen, 3, 0).performClick();
        cell(screen, 4, 1).performClick();
        assertEquals("100%", progress.getText().toString());
        assertTrue(ok.isClickable());
        TextView idNumber = (TextView) screen.findViewById(R.id.et_credit_number);
        idNumber.setText("110105194912310021"); // wrong check digit
        ok.performClick();
        settle(1000);
        // The check fails before anything is stored: a toast asks for a valid number and the order
        // is unchanged.
        assertEquals(screen.getString(R.string.please_type_valid_number), ShadowToast.getTextOfLatestToast());
        assertEquals("", order(server, orderId).get("qualification"));
        // A lower-case x as the last character is accepted and stored as typed.
        idNumber.setText("11010519491231002x");
        ok.performClick();
        settle(1500);
        assertTrue(screen.isFinishing());
        // Each module number maps to its answer id; in this data the id is the module number times
        // 100 plus the 1-based choice, so module 5 with choice index 1 gives 502.
        assertEquals("{\"1\":103,\"2\":202,\"3\":301,\"4\":401,\"5\":502}", order(server, orderId).get("qualification"));
        assertEquals("11010519491231002x", order(server, orderId).get("certificateNumber"));
    }
}
