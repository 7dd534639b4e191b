/*
 * Checks that a failed request made with MainActivity as the HttpSubscriber's context ends as a
 * warning report on the StandInServer, carrying a title, the code|message text and the client
 * version. Warnings are counted before the call so that only new ones are searched. A second
 * settle then checks that the count has not grown, so one failure yields a single report.
 */
package com.talderix.yxquoteprice.networkrequest;

import android.app.Activity;

import com.talderix.yxquoteprice.choosecar.net.SerialByBrandMethods;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tagged events: HttpSubscriber's warning event reaches MainActivity, which reports it to the server. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void failedCallIsReportedThroughTheMainScreen() throws Exception {
        StandInServer server = AppHost.startServer();
        Activity main = AppHost.launchToMain();
        int before = server.warnings().size();
        // The listener is null and brand 999 is answered 401000, so the only visible outcome is
        // the warning that the main screen sends on.
        SerialByBrandMethods.getInstance().loadSerialsByBrand(new HttpSubscriber(null, main, true), "999", "", false);
        AppHost.settle(1500);

        boolean reported = false;
        for (Map<String, String> warning : server.warnings().subList(before, server.warnings().size())) {
            // Using |= means any one matching warning among the new ones is enough.
            reported |= warning.get("Title").equals("未知错误") && warning.get("MessageInfo").equals("401000|暂无该品牌信息")
                    && warning.get("ClientVersion").equals("1.1.1");
        }
        assertTrue(server.warnings().toString(), reported);
        int after = server.warnings().size();
        AppHost.settle(1500);
        // The extra settle gives a repeated report time to arrive; the count must stay the same.
        assertEquals("a report is not reported again", after, server.warnings().size());
    }
}
