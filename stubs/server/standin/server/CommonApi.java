/* Stand-in for the app's backend: the start-up and shell endpoints - city list, H5 config,
 * home banners, app version check, device report and warning report (/comm, /quoteappopenapi
 * config, /App). */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommonApi {
    private final StandInServer server;
    private final Data data;
    private final Catalog catalog;

    CommonApi(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.catalog = server.catalog;
    }

    void register() {
        server.open("/comm/Api/City/GetGroupingList", r -> cityGroups());
        server.open("/quoteappopenapi/Api/config/Dynamic", r -> dynamicConfig());
        server.open("/comm/Api/ConfigInfo/HomePageHeadImg", r -> homeBanners());
        server.open("/comm/Api/ConfigInfo/CheckVersion", this::checkVersion);
        server.open("/comm/api/configinfo/baojiainit", this::deviceReport);
        server.open("/App/Api/Collect/WarningMessage", this::warning);
    }

    private static JsonObject cityItem(Data.City c, String group) {
        return Json.obj("CityId", c.id, "CityName", c.name, "CitySpell", c.spell, "GroupName", group);
    }

    /** [{GroupName, ItemCollection[{CityId, CityName, CitySpell, GroupName}]}]: "HOT" first, then A-Z. */
    private Object cityGroups() throws ApiError {
        List<Object> groups = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        TreeMap<String, List<Object>> byLetter = new TreeMap<>();
        for (Data.City c : data.cities) {
            if (c.hot) hot.add(cityItem(c, "HOT"));
            List<Object> list = byLetter.get(c.letter());
            if (list == null) {
                list = new ArrayList<>();
                byLetter.put(c.letter(), list);
            }
            list.add(cityItem(c, c.letter()));
        }
        if (byLetter.isEmpty()) throw ApiError.noData("城市");
        if (!hot.isEmpty()) groups.add(Json.obj("GroupName", "HOT", "ItemCollection", hot));
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            groups.add(Json.obj("GroupName", e.getKey(), "ItemCollection", e.getValue()));
        }
        return groups;
    }

    /** home.data.ConfigInfo: H5 addresses on this server, plus the cookie domain. */
    private Object dynamicConfig() {
        JsonObject config = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.config.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                config.addProperty(e.getKey(), catalog.url(v.getAsString()));
            } else {
                config.add(e.getKey(), v);
            }
        }
        config.addProperty("domain", "127.0.0.1");
        return config;
    }

    /** home.data.HomePageHeadImg: {focusViewModel[{HrefUrl, ImgUrl, IsClick, TextView, Type}]}. */
    private Object homeBanners() throws ApiError {
        List<Object> items = new ArrayList<>();
        for (Data.Banner b : data.banners) {
            items.add(Json.obj("HrefUrl", catalog.url(b.href), "ImgUrl", catalog.url(b.img),
                    "IsClick", b.click && b.href != null && !b.href.isEmpty(), "TextView", b.text, "Type", b.type));
        }
        if (items.isEmpty()) throw ApiError.noData("广告");
        return Json.obj("focusViewModel", items);
    }

    /** Compares dotted version numbers: "1.10.0" > "1.9". */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * user.data.AppVersionBean. Forcibly: 2 when CurrentVersion is below the data file's minimum
     * (forced update), 1 when below its latest (optional), 3 when up to date or unknown.
     */
    private Object checkVersion(Request r) {
        String current = r.text("CurrentVersion", "").trim();
        Data.Version v = data.version;
        int forcibly;
        String message;
        if (current.isEmpty() || compareVersions(current, v.latest) >= 0) {
            forcibly = 3;
            message = "当前已是最新版本";
        } else if (compareVersions(current, v.minimum) < 0) {
            forcibly = 2;
            message = v.message;
        } else {
            forcibly = 1;
            message = v.message;
        }
        return Json.obj("CurrentVersion", current, "Type", v.type, "UpgradeVersion", v.latest, "Forcibly", forcibly,
                "PackageUrl", catalog.url(v.packageUrl), "Message", message);
    }

    /** Device report sent from the splash screen; stored as received. */
    private Object deviceReport(Request r) throws ApiError {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("device_identifier", r.required("device_identifier"));
        for (String name : new String[] {"redundancy1", "device_version", "device_model", "network_status"}) {
            report.put(name, r.text(name, ""));
        }
        report.put("appchannel", r.header("appchannel") == null ? "" : r.header("appchannel"));
        report.put("time", Json.time(System.currentTimeMillis()));
        server.state.deviceReports.add(report);
        return null;
    }

    /** Warning report (multipart ClientVersion, Title, MessageInfo); stored. */
    private Object warning(Request r) throws ApiError {
        Map<String, String> warning = new LinkedHashMap<>();
        warning.put("ClientVersion", r.text("ClientVersion", ""));
        warning.put("Title", r.required("Title"));
        warning.put("MessageInfo", r.text("MessageInfo", ""));
        warning.put("time", Json.time(System.currentTimeMillis()));
        server.state.warnings.add(warning);
        return null;
    }
}
