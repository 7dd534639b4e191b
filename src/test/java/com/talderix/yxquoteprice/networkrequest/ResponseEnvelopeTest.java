/*
 * Tests how responses shaped {"Head":{StatusCode, Message}, "Body"} become results. unwrap parses
 * such a response with the app's own Gson and feeds it to HttpResultFunc, which either returns the
 * Body or throws ApiException with a "code|message" text. The second test sends real calls through
 * HttpSubscriber and records the listener's callbacks with Calls. A success gives onNext and then
 * onCompleted, 401000 reaches onError with no toast, and 200001 reaches onError and also shows its
 * message as a toast.
 */
package com.talderix.yxquoteprice.networkrequest;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.talderix.yxquoteprice.choosecar.net.SerialByBrandMethods;
import com.talderix.yxquoteprice.home.api.BaojiaMethods;
import com.talderix.yxquoteprice.home.api.ConfigMethods;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.networkrequest.http.ApiException;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The server's envelope {"Head":{StatusCode, Message}, "Body"} and how HttpSubscriber routes its status codes. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** What a presenter's listener was told, in order. */
    static class Calls implements SubscriberOnNextListener<Object> {
        /**
         * Calls are recorded in arrival order, so the string compared in each test fixes both the
         * callbacks and their order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCompleted() {
            calls.add("completed");
        }

        @Override
        public void onNext(Object o) {
            // Records only the result's class name, or "null" when onNext gets null.
            calls.add("next " + (o == null ? null : o.getClass().getSimpleName()));
        }

        @Override
        public void onError(String code, String message) {
            calls.add("error " + code + " " + message);
        }
    }

    private static Integer unwrap(String head) {
        // The Body is always 7, so getting 7 back shows the body passed through unchanged.
        BaseHttpResult<Integer> result = HttpMethods.buildGson().fromJson("{\"Head\":" + head + ",\"Body\":7}",
                new TypeToken<BaseHttpResult<Integer>>() { }.getType());
        return new HttpMethods.HttpResultFunc<Integer>().call(result);
    }

    @Test
    public void successOrBlankStatusGivesTheBodyAndAnyOtherCodeAnError() {
        assertEquals(Integer.valueOf(7), unwrap("{\"StatusCode\":\"100\",\"Message\":\"成功\"}"));
        // A blank StatusCode is treated like the success code and also yields the body.
        assertEquals(Integer.valueOf(7), unwrap("{\"StatusCode\":\"\"}"));
        try {
            unwrap("{\"StatusCode\":\"401000\",\"Message\":\"暂无数据\"}");
            fail();
        } catch (ApiException e) {
            // The exception text joins the code and the server's message with a bar.
            assertEquals("401000|暂无数据", e.getMessage());
        }
        try {
            // With no Head at all, the error has code 0 and the app's no-network message rather
            // than a null failure.
            new HttpMethods.HttpResultFunc<Integer>().call(HttpMethods.buildGson().fromJson("{\"Body\":7}",
                    new TypeToken<BaseHttpResult<Integer>>() { }.getType()));
            fail();
        } catch (ApiException e) {
            assertEquals("0|网络不可用，请检查网络设置", e.getMessage());
        }
    }

    @Test
    public void noDataGoesToTheListenerQuietlyAndOtherCodesAreShown() {
        Application app = RuntimeEnvironment.getApplication();
        Calls ok = new Calls();
        ConfigMethods.getInstance().getConfig(new HttpSubscriber(ok, app, true));
        Calls noData = new Calls();
        SerialByBrandMethods.getInstance().loadSerialsByBrand(new HttpSubscriber(noData, app, true), "999", "", false);
        AppHost.settle(1500);
        // A success reaches the listener as onNext and then onCompleted.
        assertEquals("[next ConfigInfo, completed]", ok.calls.toString());
        assertEquals("[error 401000 暂无该品牌信息]", noData.calls.toString());
        // No toast has been shown after either call, so the 401000 answer stays quiet.
        assertNull(ShadowToast.getTextOfLatestToast());

        Calls refused = new Calls();
        // This request is refused by the server with code 200001.
        BaojiaMethods.getInstance().requestBaojiaInit(new HttpSubscriber(refused, app, true), "r", "", "35", "m", "WIFI");
        AppHost.settle(1500);
        assertEquals("[error 200001 缺少参数device_identifier]", refused.calls.toString());
        // The toast shows only the message part, without the code.
        assertEquals("缺少参数device_identifier", ShadowToast.getTextOfLatestToast());
    }
}
