package com.talderix.yxquoteprice.choosecar;

import android.app.Activity;
import android.content.Intent;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarBrandActivity;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.priceranking.ui.PriceRankingActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.launchToMain;
import static standin.host.AppHost.settle;

/** Brand and series pickers, the car picker and the filter result list, from the new-car tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChooseCarJobsTest {

    /** New-car tab brand -> its series by maker -> the series summary; and the price ranking's brand -> series round trip. */
    @Test
    public void brandThenSeries() throws Exception {
        Activity main = launchToMain();
        tap(main, "大众");
        Activity types = follow(main);
        assertTrue(types instanceof ChooseCarTypeActivity);
        settle(1500);
        assertTrue(texts(types).containsAll(Arrays.asList("上汽大众", "朗逸", "10.99-12.99万", "一汽-大众", "速腾")));
        tap(types, "速腾");
        Intent summary = shadowOf(types).getNextStartedActivity();
        assertEquals(SummarizeActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(102, summary.getIntExtra("SerialId", 0));

        PriceRankingActivity.start(main);
        Activity ranking = follow(main);
        settle(1500);
        ranking.findViewById(R.id.tab_view_car_filter).performClick();
        ShadowActivity.IntentForResult toBrands = shadowOf(ranking).getNextStartedActivityForResult();
        assertEquals(1000, toBrands.requestCode);
        Activity brands = org.robolectric.Robolectric.buildActivity(ChooseCarBrandActivity.class, toBrands.intent).setup().get();
        settle(1500);
        tap(brands, "本田");
        ShadowActivity.IntentForResult toTypes = shadowOf(brands).getNextStartedActivityForResult();
        Activity hondaTypes = org.robolectric.Robolectric.buildActivity(ChooseCarTypeActivity.class, toTypes.intent).setup().get();
        settle(1500);
        tap(hondaTypes, "CR-V");
        assertTrue(hondaTypes.isFinishing());
        shadowOf(brands).receiveResult(toTypes.intent, shadowOf(hondaTypes).getResultCode(), shadowOf(hondaTypes).getResultIntent());
        assertTrue(brands.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        shadowOf(ranking).receiveResult(toBrands.intent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        settle(1500);
        assertTrue(texts(ranking).contains("本田CR-V"));
    }
}
