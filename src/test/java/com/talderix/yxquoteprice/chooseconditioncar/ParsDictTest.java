package com.talderix.yxquoteprice.chooseconditioncar;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.chooseconditioncar.bean.BudgetFilterDataReqBean;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterConditionActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;
import standin.server.StandInServer;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.settle;

/**
 * The condition picker's ParsDict: one entry per single-choice module holding the chosen term id,
 * "200" holding the chosen ids of the multi-choice module, nothing for a module chosen and then
 * cleared; every change sends it for the live total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ParsDictTest {

    private final StandInServer server = AppHost.startServer();

    /** The ParsDict of the last live-total request, as JSON. */
    private String sent() {
        List<Map<String, String>> calls = server.calls("/quoteappopenapi/Api/car/carlist");
        return JsonParser.parseString(calls.get(calls.size() - 1).get("parsdict")).toString();
    }

    private static String json(String text) {
        return JsonParser.parseString(text).toString();
    }

    @Test
    public void choicesChangesAndClearsShapeTheParsDict() {
        Activity picker = Robolectric.buildActivity(CarFilterConditionActivity.class).setup().get();
        settle(1500);
        assertEquals("{}", sent());
        tap(picker, "8-12万");
        tap(picker, "日系");
        settle(500);
        assertEquals(json("{\"2\":2,\"4\":3}"), sent());
        tap(picker, "12-18万"); // another term of the same module replaces it
        settle(500);
        assertEquals(json("{\"2\":3,\"4\":3}"), sent());
        tap(picker, "日系"); // the chosen term again clears its module
        settle(500);
        assertEquals(json("{\"2\":3}"), sent());

        tap(picker, "展开更多条件");
        tap(picker, "电动天窗");
        tap(picker, "自动空调");
        settle(500);
        assertEquals(json("{\"2\":3,\"200\":[1,5]}"), sent());
        tap(picker, "电动天窗");
        settle(500);
        assertEquals(json("{\"2\":3,\"200\":[5]}"), sent());

        picker.findViewById(R.id.total_amount).performClick();
        BudgetFilterDataReqBean bean = shadowOf(picker).getNextStartedActivity().getParcelableExtra("budget_filter_data_bean_key");
        assertEquals(json("{\"2\":3,\"200\":[5]}"), json(bean.getParsDict()));
        assertEquals(json("{\"2\":3}"), json(bean.getSingleChoose()));

        tap(picker, "重置");
        settle(500);
        assertEquals("{}", sent());
        tap(picker, "12-18万"); // after a reset the same term is chosen again, not cleared
        settle(500);
        assertEquals(json("{\"2\":3}"), sent());
    }
}
