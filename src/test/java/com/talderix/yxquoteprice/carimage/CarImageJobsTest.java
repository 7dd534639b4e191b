/*
 * Walks the image screen of a series opened from its summary picture. It covers the default groups
 * for the entry car and switching to all cars through a picker started for a result. It also
 * covers a colour filter chosen in a separate window, the more-images screen for one group, and
 * the photo viewer, whose loan button carries the shown car's id. Most checks read the screen's
 * visible texts in order.
 */
package com.talderix.yxquoteprice.carimage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carimage.ui.CarImageActivity;
import com.talderix.yxquoteprice.carimage.ui.ScanMoreImageActivity;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.summarize.ui.CarImageDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talderix.yxquoteprice.choosecar.Taps.answer;
import static com.talderix.yxquoteprice.choosecar.Taps.started;
import static com.talderix.yxquoteprice.choosecar.Taps.tap;
import static com.talderix.yxquoteprice.choosecar.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppHost.follow;
import static standin.host.AppHost.settle;

/** The series' images, opened from the summary's picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CarImageJobsTest {

    /** Groups of the entry car, all cars through the car picker, a colour filter, more of a group and the photo viewer. */
    @Test
    public void carImages() throws Exception {
        Activity summary = Taps.series("大众", "朗逸");
        summary.findViewById(R.id.sdv_car_logo).performClick();
        Activity images = follow(summary);
        assertTrue(images instanceof CarImageActivity);
        settle(2000);
        // The texts come in screen order: the title, the two filters, then each group name
        // followed by its image count.
        assertEquals(Arrays.asList("图片", "车款", "颜色", "外观", "3张", "空间", "1张"), texts(images));

        tap(images, "车款");
        // The car picker is the activity the image screen started with request code 111; after all
        // cars is tapped there, answer passes its result back.
        Activity cars = started(images, 111);
        tap(cars, "全部车款");
        answer(images, cars);
        settle(1500);
        // With all cars the interior group appears and the exterior count grows from 3 to 6.
        assertEquals(Arrays.asList("图片", "车款", "颜色", "外观", "6张", "内饰", "3张", "空间", "1张"), texts(images));

        tap(images, "颜色");
        // The colour choices show in a window above the activity, so the tap goes to
        // Taps.topWindow rather than the image screen.
        tap(Taps.topWindow(), "深海蓝");
        settle(1500);
        // After the colour filter only the exterior group remains, with 2 images.
        assertEquals(Arrays.asList("图片", "车款", "颜色", "外观", "2张"), texts(images));

        tap(images, "外观");
        Activity more = follow(images);
        assertTrue(more instanceof ScanMoreImageActivity);
        settle(1500);
        // The more screen lists the group's 2 images, the same count as the filtered group.
        assertEquals(2, ((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        RecyclerView grid = (RecyclerView) images.findViewById(R.id.recycler_view);
        // Adapter position 2 is the second exterior image, which the viewer captions as 2/2.
        Taps.tap(grid.findViewHolderForAdapterPosition(2).itemView);
        Activity photo = follow(images);
        assertTrue(photo instanceof CarImageDetailActivity);
        settle(1500);
        assertTrue(texts(photo).containsAll(Arrays.asList("外观 2/2", "朗逸 2018款 1.5L 自动豪华版 左前45度")));
        photo.findViewById(R.id.car_image_total_finances).performClick();
        Intent loan = shadowOf(photo).getNextStartedActivity();
        assertEquals(BuyCarByLoanActivity.class.getName(), loan.getComponent().getClassName());
        // The loan intent carries the id of the car the photo shows, 10102.
        assertEquals(10102, loan.getIntExtra("carId", 0));
    }
}
