/*
 * Runs the app's database helpers under Robolectric. Each test starts from empty browsing-history,
 * compare and city tables, then checks the rules of one of them. City rows come back in the order
 * they were given, with their fields intact, and saving the same list twice does not add rows.
 * Browsing history returns the ten newest rows, newest first. The compare list accepts eleven
 * different cars, refuses a repeated car id, and has ten of them flagged selected.
 */
package com.talderix.sqllite;

import android.app.Application;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.dbManager.CityListDBUtils;
import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.yxquoteprice.city.model.CityGroup.CityItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The table rules the screens rest on, through the app's own *DBUtils on the shared greenDAO
 * database. A plain Application keeps the app's start-up out of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All three tables are emptied before every test, because rows left by another test would
        // change the counts asserted below, such as 2, 10 and 11.
        BrowsingHistoryDBUtils.getInstance(app).clear();
        CompareCarTypeDBUtils.getInstance(app).clear();
        new CityListDBUtils(app).deleteDate();
    }

    @Test
    public void cityListKeepsCityItemFieldsAndOrder() {
        List<CityItem> cities = new ArrayList<>();
        cities.add(city(201, "北京", "beijing", "B"));
        cities.add(city(101, "安庆", "anqing", "A"));
        CityListDBUtils db = new CityListDBUtils(app);
        db.insertDate(cities);
        db.insertDate(cities); // saving again replaces rows with the same CityId

        List<CityItem> back = db.getDate();
        // Two rows, not four, shows that the second insert replaced the first rather than adding
        // to it.
        assertEquals(2, back.size());
        // 201 comes first because it came first in the list, so rows are not returned sorted by
        // id.
        assertEquals(201, back.get(0).getCityId());
        assertEquals("北京", back.get(0).getCityName());
        assertEquals("beijing", back.get(0).getCitySpell());
        assertEquals("B", back.get(0).getGroupName());
        assertEquals(101, back.get(1).getCityId());

        db.deleteDate();
        assertTrue(db.getDate().isEmpty());
    }

    @Test
    public void browsingHistoryGivesTheTenNewest() {
        BrowsingHistoryDBUtils db = BrowsingHistoryDBUtils.getInstance(app);
        for (int i = 0; i < 15; i++) {
            // Both csId and the last argument rise with i, so csId 14 is the newest. Of fifteen
            // rows, the five oldest (0 to 4) fall outside the ten returned, which leaves 14 down
            // to 5.
            db.insertStudent(new BrowsingHistoryDB(null, "0", i, "car" + i, "", "", false, 1000L + i));
        }
        List<BrowsingHistoryDB> list = db.queryBrowsingHistory();
        assertEquals(10, list.size());
        assertEquals(Integer.valueOf(14), list.get(0).getCsId());
        assertEquals(Integer.valueOf(5), list.get(9).getCsId());

        assertTrue(db.deleteBrowsingHistory(list.subList(0, 2)));
        // After deleting 14 and 13, the newest remaining row is 12.
        assertEquals(Integer.valueOf(12), db.queryBrowsingHistory().get(0).getCsId());
        assertTrue(db.clear());
        assertTrue(db.queryBrowsingHistory().isEmpty());
    }

    @Test
    public void compareListKeepsTenSelectedAndRefusesRepeats() {
        CompareCarTypeDBUtils db = CompareCarTypeDBUtils.getInstance(app);
        for (int carId = 1; carId <= 11; carId++) {
            // Eleven different car ids are each accepted.
            assertTrue(db.insertData(carId, 7, "AT", "bm", "30万", "32万", "car" + carId, "serial"));
        }
        // Car 3 is already in the list, so it is refused and the count stays at 11.
        assertFalse(db.insertData(3, 7, "AT", "bm", "30万", "32万", "car3", "serial"));
        assertTrue(db.hasAddedCompare(11));
        assertEquals(11, db.queryCompareListCount());
        int selected = 0;
        for (CarTypeCompareDB car : db.queryCompareList()) {
            if (car.getMSelected()) {
                selected++;
            }
        }
        // All eleven are stored, but only ten carry the selected flag.
        assertEquals(10, selected);
    }

    private static CityItem city(int id, String name, String spell, String group) {
        CityItem item = new CityItem();
        item.setCityId(id);
        item.setCityName(name);
        item.setCitySpell(spell);
        item.setGroupName(group);
        return item;
    }
}
