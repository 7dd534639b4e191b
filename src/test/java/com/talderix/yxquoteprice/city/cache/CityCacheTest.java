/*
 * Checks how CityRepository caches the city list: the tables are used while the saved update time
 * is under a day old, and the cities are fetched again after that. It also checks that the history
 * keeps the last three picks. nextStart stands for a restart of the app. It writes the update time
 * in seconds to the "CityUpdateTime" preferences and then swaps a freshly built repository into
 * the static instance field, because the repository reads its tables only once per process. The
 * counts rely on the server's list of 10 cities, 6 of them hot.
 */
package com.talderix.yxquoteprice.city.cache;

import android.content.Context;

import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.HistoryCityDBUtils;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.util.CommonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;

/** The city cache: the server's list kept in tables for a day, and the last three picked cities. */
@RunWith(RobolectricTestRunner.class)
public class CityCacheTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** The next start of the app: the repository reads its tables once per process. */
    private static CityRepository nextStart(long savedSecondsAgo) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // currentTimestamp is taken as seconds, so 23 * 3600 saves a time 23 hours ago; commit
        // writes at once, before the new repository reads it.
        long saved = Long.parseLong(CommonUtils.currentTimestamp()) - savedSecondsAgo;
        context.getSharedPreferences("CityUpdateTime", Context.MODE_PRIVATE).edit()
                .putString("updateTime", String.valueOf(saved)).commit();
        // The constructor is private; putting a new object into the instance field makes
        // getInstance return it.
        Constructor<CityRepository> create = CityRepository.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = CityRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
        return CityRepository.getInstance();
    }

    private static List<String> names(List<CityGroup.CityItem> cities) {
        List<String> out = new ArrayList<>();
        for (CityGroup.CityItem city : cities) {
            out.add(city.getCityName());
        }
        return out;
    }

    @Test
    public void citiesAreTakenFromTheTablesForADayAndFetchedAgainAfter() throws Exception {
        AppHost.launchToMain();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(10, nextStart(23 * 3600).getAllCities().size());
        assertEquals(6, CityRepository.getInstance().getHotCities().size());

        // At 25 hours the rebuilt repository holds no cities and has emptied the city table; only
        // the next launch fetches the 10 again.
        assertEquals(0, nextStart(25 * 3600).getAllCities().size());
        assertEquals(0, new CityListDBUtils(context).getDate().size());
        AppHost.launchToMain();
        assertEquals(10, new CityListDBUtils(context).getDate().size());
        assertEquals(10, CityRepository.getInstance().getAllCities().size());
    }

    @Test
    public void historyKeepsTheLastThreePicksNewestFirst() throws Exception {
        AppHost.launchToMain();
        CityRepository cities = CityRepository.getInstance();
        List<CityGroup.CityItem> all = cities.getAllCities();
        // Five picks with 南京 twice: 成都, the oldest, drops out once a fourth distinct city comes
        // in, and the repeat moves 南京 forward instead of adding a second entry.
        for (String name : new String[] {"成都", "南京", "天津", "南京", "武汉"}) {
            for (CityGroup.CityItem city : all) {
                if (city.getCityName().equals(name)) {
                    cities.setMyCity(city);
                }
            }
        }
        assertEquals(Arrays.asList("武汉", "南京", "天津"), names(cities.getHistoryCities()));
        assertEquals(Arrays.asList("武汉", "南京", "天津"), names(new HistoryCityDBUtils(RuntimeEnvironment.getApplication()).getDate()));
        // With an update time of now the tables stay valid, so the rebuilt repository restores the
        // chosen city and the history from them.
        assertEquals("武汉", nextStart(0).getMyCity().getCityName());
        assertEquals(Arrays.asList("武汉", "南京", "天津"), names(CityRepository.getInstance().getHistoryCities()));
    }
}
