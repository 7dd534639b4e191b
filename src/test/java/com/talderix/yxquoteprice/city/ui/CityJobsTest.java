package com.talderix.yxquoteprice.city.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.HotCityDBUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CityJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void explore() throws Exception {
        StandInServer server = AppHost.startServer();
        Activity main = AppHost.launchToMain();
        ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.left_layout).performClick();
        Activity city = AppHost.follow(main);
        AppHost.settle(1000);
        System.out.println("#### city " + AppHost.texts(city.getWindow().getDecorView()));
        ListView list = (ListView) city.findViewById(R.id.city_list);
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("#### row " + i + " " + AppHost.texts(list.getChildAt(i)));
        View row = null;
        for (int i = 1; i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains("杭州")) row = list.getChildAt(i);
        row.findViewById(R.id.text).performClick();
        AppHost.settle(1000);
        System.out.println("#### result " + shadowOf(city).getResultCode() + " " + shadowOf(city).getResultIntent().getExtras() + " finishing " + city.isFinishing());
        System.out.println("#### main " + AppHost.texts(main.getWindow().getDecorView()));
        System.out.println("#### my " + CityRepository.getInstance().getMyCity().getCityName() + " hist " + CityRepository.getInstance().getHistoryCities().size());

        new CityListDBUtils(main).deleteDate();
        new HotCityDBUtils(main).deleteDate();
        Constructor<CityRepository> c = CityRepository.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = CityRepository.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, c.newInstance());
        AppHost.settle(500);
        server.outage("/comm/Api/City", true);
        try {
            ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.left_layout).performClick();
            city = AppHost.follow(main);
            AppHost.settle(1500);
            System.out.println("#### err " + AppHost.texts(city.getWindow().getDecorView()) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.outage("/comm/Api/City", false);
        }
        city.findViewById(R.id.reload).performClick();
        AppHost.settle(1500);
        System.out.println("#### reload " + AppHost.texts(city.getWindow().getDecorView()));
    }
}
