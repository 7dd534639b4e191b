package com.talderix.yxquoteprice.carparam;

import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.carparam.ui.ParamListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;

/**
 * The parameters list's "hide identical rows": a row is hidden when no two cars differ in it (an
 * empty value is no difference), a group loses its title when all its rows are hidden, and
 * showing them again restores every row.
 */
@RunWith(RobolectricTestRunner.class)
public class HideIdenticalRowsTest {

    private ParamListAdapter rows;

    @Before
    public void setUp() {
        AppHost.startServer(); // the app starting under the runner talks to the stand-in only
        List<CarParamGroup> groups = CarParamParser.parseResponse("{\"data\":{\"GroupList\":["
                + "{\"GroupID\":1,\"Name\":\"基本信息\",\"Fields\":[{\"Title\":\"厂商\",\"Key\":\"Maker\"},"
                + "{\"Title\":\"变速箱\",\"Key\":\"Gearbox\"},{\"Title\":\"车身结构\",\"Key\":\"Body\"},"
                + "{\"Title\":\"最大功率(kW)\",\"Key\":\"Power\"}]},"
                + "{\"GroupID\":2,\"Name\":\"车身\",\"Fields\":[{\"Title\":\"座位数(个)\",\"Key\":\"Seats\"}]},"
                + "{\"GroupID\":3,\"Name\":\"配置\",\"Fields\":[{\"Title\":\"四驱\",\"Key\":\"Feature3\"}]}]}}")
                .getData().getGroupList();
        List<Map<String, Object>> cars = CarParamParser.parseParams("["
                + "{\"CarId\":\"1\",\"Maker\":\"大众\",\"Gearbox\":\"手动\",\"Body\":\"三厢\",\"Power\":\"\",\"Seats\":\"5\",\"Feature3\":\"-\"},"
                + "{\"CarId\":\"2\",\"Maker\":\"大众\",\"Gearbox\":\"自动\",\"Body\":\"\",\"Power\":\"83\",\"Seats\":\"5\",\"Feature3\":\"-\"},"
                + "{\"CarId\":\"3\",\"Maker\":\"大众\",\"Gearbox\":\"手动\",\"Body\":\"三厢\",\"Power\":\"83\",\"Seats\":\"5\",\"Feature3\":\"●\"}]");
        rows = new ParamListAdapter(RuntimeEnvironment.getApplication(), groups, cars, null, null);
    }

    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            out.add(row instanceof String ? (String) row : ((CarParamGroup.CarParamField) row).getTitle());
        }
        return out;
    }

    @Test
    public void identicalRowsAndEmptiedGroupsHideAndComeBack() {
        List<String> all = new ArrayList<>(Arrays.asList("基本信息", "厂商", "变速箱", "车身结构", "最大功率(kW)",
                "车身", "座位数(个)", "配置", "四驱"));
        assertEquals(all, shown());

        rows.onSelectAllToggled(true);
        assertEquals(Arrays.asList("基本信息", "变速箱", "配置", "四驱"), shown());
        assertEquals(0, rows.getItemViewType(2)); // past the emptied group: a title row, then a parameter row
        assertEquals(1, rows.getItemViewType(3));

        rows.onSelectAllToggled(false);
        assertEquals(all, shown());
    }
}
