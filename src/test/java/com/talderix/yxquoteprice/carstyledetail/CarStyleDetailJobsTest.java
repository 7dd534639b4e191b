/*
 * Opens one car's detail from a row of the series summary and checks the dealer list and the
 * actions on it. The call button starts a call intent with the dealer's number, and the enquiry
 * button starts the single-dealer enquiry for this car and dealer. The loan button starts the
 * buy-by-loan screen. Favouriting while logged out goes through the login screen first, then a
 * second tap removes the favourite, with a toast and a star icon change each time.
 */
package com.talderix.yxquoteprice.carstyledetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carstyledetail.ui.CarStyleDetailActivity;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.enquiry.ui.EnquirySingleDealerActivity;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.settle;

/** One car's detail, opened from a car row of the series summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CarStyleDetailJobsTest {

    /** Dealers quoting the car, call, enquiry and loan on a dealer, and favouriting the car (login first) then removing it. */
    @Test
    public void carDetail() throws Exception {
        UserManager.getInstance().clearUser(); // logged out: the user singleton outlives a test
        Activity summary = Taps.series("大众", "朗逸");
        tap(summary, "2018款 1.5L 手动舒适版");
        Activity detail = follow(summary);
        assertTrue(detail instanceof CarStyleDetailActivity);
        settle(1500);
        assertTrue(texts(detail).containsAll(Arrays.asList("2018款 1.5L 手动舒适版", "9.59万", "10.99万", "9.89万",
                "北京运通兴宝大众", "北京燕宝大众", "010-84567007")));
        ListView dealers = (ListView) detail.findViewById(R.id.list_view);
        // The header shows the car and its prices, and the dealer list's adapter holds exactly two
        // dealers.
        assertEquals(2, dealers.getAdapter().getCount());

        tap(dealers, "010-84567007");
        // Under Robolectric each button only records the intent it starts; getNextStartedActivity
        // takes it, so the next check sees the next one.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-84567007", call.getData().toString());
        tap(dealers, "询底价");
        Intent enquiry = shadowOf(detail).getNextStartedActivity();
        assertEquals(EnquirySingleDealerActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry carries this car's id and the id of the dealer whose row was tapped.
        assertEquals(10101, enquiry.getIntExtra("carId", 0));
        assertEquals(5001, enquiry.getIntExtra("dealerId", 0));
        tap(detail, "贷款买车");
        assertEquals(BuyCarByLoanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ImageView star = (ImageView) detail.findViewById(R.id.right_img);
        detail.findViewById(R.id.right_layout).performClick();
        // Logged out, the favourite button starts login for a result instead of favouriting.
        ShadowActivity.IntentForResult toLogin = shadowOf(detail).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginValidateCodeActivity.class, toLogin.intent).setup().get();
        Taps.logIn(login);
        // Handing back only the login result code, with no data, is enough for the detail screen
        // to complete the favourite.
        shadowOf(detail).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        settle(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which mipmap the star now shows: the red one once favourited,
        // the plain one after removal.
        assertEquals(R.mipmap.collect_red, shadowOf(star.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.right_layout).performClick();
        settle(1500);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.collect, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
