/*
 * Opens the parameters tab of a series summary and checks its content and actions. The template is
 * fetched and cached, and each car's values appear. Hiding identical rows drops rows that match
 * across cars, and showing them brings them back. The group button jumps the list to a group, and
 * favouriting while logged out goes through login before the car is marked.
 */
package com.talderix.yxquoteprice.carparam;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.DataCache;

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
import org.robolectric.util.ReflectionHelpers;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.settle;

/** The parameters tab of the series summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CarParamJobsTest {

    /** Template (cached) and each car's parameters, group jump, hiding identical rows, and favouriting a car after login. */
    @Test
    public void parametersTab() throws Exception {
        UserManager.getInstance().clearUser(); // logged out: the user singleton outlives a test
        // The template cache is removed so the tab must fetch the template, and the cache check
        // below proves it was stored again.
        DataCache.getInstance(RuntimeEnvironment.getApplication()).remove("cartype_template_cache");
        Activity summary = Taps.series("大众", "朗逸");
        summary.findViewById(R.id.tv_parameter).performClick();
        settle(2000);
        List<String> shown = texts(summary);
        assertTrue(shown.containsAll(Arrays.asList("2018款 1.5L 手动舒适版", "2018款 1.5L 自动豪华版", "基本信息",
                "商家报价", "9.59万", "11.49万", "厂商", "上汽大众", "变速箱", "手动", "自动")));
        // The cached template text holds the GroupList the server returned.
        assertTrue(DataCache.getInstance(summary).get("cartype_template_cache").contains("GroupList"));

        tap(summary, "隐藏相同项");
        shown = texts(summary);
        assertTrue(shown.containsAll(Arrays.asList("显示相同项", "变速箱", "最高车速(km/h)", "配置", "电动天窗")));
        // Rows equal for every car disappear, and so do group titles left without rows, such as
        // the body group.
        assertFalse(shown.contains("厂商"));
        assertFalse(shown.contains("车身"));
        assertFalse(shown.contains("排量(L)"));
        // The toggle's label flips between hide and show, and showing brings the hidden rows back.
        tap(summary, "显示相同项");
        assertTrue(texts(summary).containsAll(Arrays.asList("隐藏相同项", "厂商")));

        ListView rows = (ListView) summary.findViewById(R.id.param_page_listview);
        // a finger taps the button: the window enters touch mode, as ViewRootImpl does on a touch
        ReflectionHelpers.callInstanceMethod(summary.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        summary.findViewById(R.id.param_page_pop_btn).performClick();
        settle(300);
        // The group list opens as a dialog; tapping a group closes it and scrolls the parameter
        // list.
        Dialog groups = ShadowDialog.getLatestDialog();
        tap(groups.getWindow().getDecorView(), "发动机");
        assertFalse(groups.isShowing());
        // The chosen group's title row becomes the first visible item of the list.
        assertEquals("发动机", rows.getAdapter().getItem(rows.getFirstVisiblePosition()));

        tap(summary, "收藏");
        // Favouriting while logged out starts login for a result; the login screen is built from
        // that intent and its result code handed back, after which the car shows as favourited.
        ShadowActivity.IntentForResult toLogin = shadowOf(summary).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginValidateCodeActivity.class, toLogin.intent).setup().get();
        Taps.logIn(login);
        shadowOf(summary).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        settle(1500);
        assertTrue(texts(summary).contains("已收藏"));
    }
}
