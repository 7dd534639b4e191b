/* Stand-in for the app's backend: the car catalogue endpoints - brands (home and brand picker),
 * series of a brand, condition filter and budget lists, series summary and car list, car
 * detail, parameter template / parameters / comparison, images and colours. Field names follow
 * the app's data classes; where two classes read one endpoint the reply carries both sets. */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves the car catalogue endpoints: register() binds each path to a handler through server.open,
 * and nothing is routed until it runs. Each handler reads its fields from the Request, looks
 * records up in the Data and Catalog taken from the server at construction, prices cars in the
 * caller's city from catalog.city(r), and builds the reply with Json. Most handlers return an
 * object, while the template, parameter, compare, image and colour handlers return text already
 * serialised by Json.GSON. An empty result throws ApiError.noData, and a bad sales ranking type or
 * a carid that is not a number throws ApiError.bad.
 */
final class CarApi {
    private final StandInServer server;
    private final Data data;
    private final Catalog catalog;

    CarApi(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.catalog = server.catalog;
    }

    void register() {
        server.open("/comm/Api/Car/SelectCarAndFilter", this::brands);
        server.open("/comm/Api/Car/GetSerialByBrandsId", this::seriesOfBrand);
        server.open("/comm/Api/Car/GetSerialByFilter", this::seriesByFilter);
        server.open("/quoteappopenapi/Api/budget/baseinfo", r -> budgetBaseInfo());
        server.open("/quoteappopenapi/Api/car/carlist", this::budgetCarList);
        server.open("/quoteappopenapi/Api/summary/carInfo", this::seriesSummary);
        server.open("/quoteappopenapi/Api/summary/carList", this::seriesCars);
        server.open("/quoteappopenapi/Api/summary/carDetail", this::carDetail);
        server.open("/quoteappopenapi/Api/car/template", r -> Json.GSON.toJson(Json.obj("data", Json.obj("GroupList", data.template))));
        server.open("/quoteappopenapi/Api/car/parameter", this::parameters);
        server.open("/quoteappopenapi/Api/car/compare", this::compare);
        server.open("/quoteappopenapi/Api/car/image", this::images);
        server.open("/quoteappopenapi/Api/car/color", this::colors);
        server.open("/quoteappopenapi/Api/car/salesRanking", this::salesRanking);
    }

    private String monthlyText(double priceWan) {
        return Json.yuan(catalog.monthly(priceWan)) + "元";
    }

    // ---- brands -------------------------------------------------------------------------------

    /**
     * Read by home.data.HomeInfo (no fields) and choosecar.model.BrandList (type, onlyOnSale):
     * firstLetterBrandList (A-Z), reccarMasterBrandlist (hot brands) and, for the home page,
     * filter (the condition modules named in homeFilters).
     */
    private Object brands(Request r) throws ApiError {
        boolean onlyOnSale = r.boolField("onlyOnSale", false);
        TreeMap<String, List<Object>> byLetter = new TreeMap<>();
        List<Object> hot = new ArrayList<>();
        for (Data.Brand b : data.brands) {
            boolean onSale = false;
            for (Data.Series s : data.seriesOfBrand(b.id)) onSale |= data.seriesOnSale(s.id);
            if (onlyOnSale && !onSale) continue;
            List<Object> list = byLetter.get(b.letter);
            if (list == null) {
                list = new ArrayList<>();
                byLetter.put(b.letter, list);
            }
            list.add(Json.obj("id", b.id, "name", b.name, "imgUrl", catalog.url(b.logo), "spell", b.spell,
                    "GroupName", b.letter, "categoryName", b.letter));
            if (b.hot) hot.add(Json.obj("id", b.id, "name", b.name, "logo", catalog.url(b.logo)));
        }
        if (byLetter.isEmpty()) throw ApiError.noData("品牌");
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            groups.add(Json.obj("categoryName", e.getKey(), "categoryCollection", e.getValue()));
        }
        List<Object> filter = new ArrayList<>();
        for (int moduleId : data.homeFilters) {
            Data.FilterModule m = data.filter(moduleId);
            if (m == null) continue;
            List<Object> terms = new ArrayList<>();
            for (Data.Term t : m.terms) {
                List<Integer> range = t.min == null ? null
                        : java.util.Arrays.asList((int) Math.round(t.min), (int) Math.round(Math.min(t.max, 9999)));
                terms.add(Json.obj("termName", t.termName, "termId", t.termId, "range", range, "showName", t.termName));
            }
            filter.add(Json.obj("moduleName", m.moduleName, "moduleId", m.moduleId, "termList", terms));
        }
        return Json.obj("firstLetterBrandList", groups, "reccarMasterBrandlist", hot, "filter", filter);
    }

    /** choosecar.model.BrandSerials: the brand's series grouped by maker. */
    private Object seriesOfBrand(Request r) throws ApiError {
        boolean onlyOnSale = r.boolField("onlyOnSale", false);
        int city = catalog.city(r);
        Data.Brand brand = null;
        if (r.has("BrandsId")) brand = data.brand(r.intField("BrandsId", 0));
        if (brand == null && r.has("BrandsName")) {
            for (Data.Brand b : data.brands) if (b.name.equals(r.field("BrandsName").trim())) brand = b;
        }
        if (brand == null) throw ApiError.noData("该品牌信息");
        Map<String, List<Object>> byMaker = new LinkedHashMap<>();
        for (Data.Series s : data.seriesOfBrand(brand.id)) {
            List<Data.Car> cars = data.carsOf(s.id, onlyOnSale);
            if (cars.isEmpty()) continue;
            double[] range = Catalog.guideRange(cars);
            Data.Car entry = catalog.entryCar(s.id, city);
            List<Object> list = byMaker.get(s.maker);
            if (list == null) {
                list = new ArrayList<>();
                byMaker.put(s.maker, list);
            }
            list.add(Json.obj("Id", String.valueOf(s.id), "ImgUrl", catalog.url(s.img), "Name", s.name,
                    "Price", Json.wanRange(range[0], range[1]), "MonthlyPay", monthlyText(catalog.price(entry, city))));
        }
        if (byMaker.isEmpty()) throw ApiError.noData("在售车系");
        List<Object> serials = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byMaker.entrySet()) {
            serials.add(Json.obj("CategoryName", e.getKey(), "CategoryCollection", e.getValue()));
        }
        return Json.obj("BrandName", brand.name, "BrandLogo", catalog.url(brand.logo), "Serials", serials);
    }

    // ---- condition filter ----------------------------------------------------------------------

    private JsonObject sortModule() {
        Data.FilterModule sort = null;
        for (Data.FilterModule m : data.filters) if ("sort".equals(m.kind)) sort = m;
        if (sort == null) return null;
        List<Object> terms = new ArrayList<>();
        for (Data.Term t : sort.terms) terms.add(Json.obj("TermId", t.termId, "TermName", t.termName));
        return Json.obj("ModuleId", sort.moduleId, "TermList", terms);
    }

    /** choosecar.model.CarFilterResult: the sort module and one page of series passing ParsDict. */
    private Object seriesByFilter(Request r) throws ApiError {
        Catalog.Filter filter = catalog.filter(r.field("ParsDict"));
        int city = catalog.city(r);
        List<Catalog.Hit> hits = Catalog.page(catalog.search(filter), r.intField("pageIndex", 1), r.intField("pageSize", 20), "符合条件的车系");
        List<Object> items = new ArrayList<>();
        for (Catalog.Hit h : hits) {
            double[] range = Catalog.guideRange(h.cars);
            double cheapest = Double.MAX_VALUE;
            for (Data.Car c : h.cars) cheapest = Math.min(cheapest, catalog.price(c, city));
            items.add(Json.obj("Id", h.series.id, "ImgUrl", catalog.url(h.series.img), "Name", h.series.name,
                    "MonthlyPay", monthlyText(cheapest), "Price", Json.wanRange(range[0], range[1])));
        }
        return Json.obj("Sort", sortModule(), "ViewCarSelectorItemModel", items);
    }

    /** chooseconditioncar.model.BudgetBaseInfo: the filter modules, sort module first. */
    private Object budgetBaseInfo() throws ApiError {
        List<Object> modules = new ArrayList<>();
        for (Data.FilterModule m : data.filters) {
            List<Object> terms = new ArrayList<>();
            for (Data.Term t : m.terms) terms.add(Json.obj("termId", t.termId, "termName", t.termName));
            JsonObject module = Json.obj("moduleId", m.moduleId, "moduleName", m.moduleName, "termList", terms);
            if ("sort".equals(m.kind)) modules.add(0, module);
            else modules.add(module);
        }
        if (modules.isEmpty()) throw ApiError.noData("筛选条件");
        return Json.obj("baseInfo", modules);
    }

    /** chooseconditioncar.model.CarListResult: total series passing parsDict and one page of them. */
    private Object budgetCarList(Request r) throws ApiError {
        Catalog.Filter filter = catalog.filter(r.field("parsDict"));
        List<Catalog.Hit> all = catalog.search(filter);
        int pageIndex = Math.max(1, r.intField("pageIndex", 1));
        int pageSize = r.intField("pageSize", 30);
        List<Object> list = new ArrayList<>();
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        for (Catalog.Hit h : all.subList(from, Math.min(all.size(), from + pageSize))) {
            double[] price = Catalog.guideRange(h.cars);
            double minFuel = Double.MAX_VALUE;
            double maxFuel = 0;
            for (Data.Car c : h.cars) {
                minFuel = Math.min(minFuel, c.fuel100);
                maxFuel = Math.max(maxFuel, c.fuel100);
            }
            list.add(Json.obj("carSerialId", h.series.id, "carSerialShowName", h.series.name,
                    "carSerialPhotoList", Collections.singletonList(catalog.url(h.series.img)),
                    "carSerialEngineDisplacementList", Catalog.displacements(h.cars),
                    "carSerialFuelConsumptionPer100KmRange", Catalog.floatRange(minFuel, maxFuel),
                    "carSerialPriceRange", Catalog.floatRange(price[0], price[1])));
        }
        return Json.obj("total", all.size(), "carList", list);
    }

    // ---- series summary ------------------------------------------------------------------------

    /** summarize.data.SummarizeCarInfo for SerialId, priced in the caller's city. */
    private Object seriesSummary(Request r) throws ApiError {
        Data.Series s = catalog.series(r.intField("SerialId", 0));
        int city = catalog.city(r);
        List<Data.Car> onSale = data.carsOf(s.id, true);
        List<Data.Car> cars = onSale.isEmpty() ? data.carsOf(s.id, false) : onSale;
        if (cars.isEmpty()) throw ApiError.noData("该车系车款");
        Data.Car entry = catalog.entryCar(s.id, city);
        double entryPrice = catalog.price(entry, city);
        List<Data.Dealer> dealers = catalog.quoting(entry.id, city);
        double[] guide = Catalog.guideRange(cars);
        double[] quotes = catalog.quoteRange(cars, city);
        boolean quoted = quotes != null;
        return Json.obj(
                "carId", entry.id,
                "carName", entry.name,
                "carPrice", Json.obj("carPriceText", Json.wan(entryPrice), "textBeforeCarPrice", quoted ? "最低" : "指导价"),
                "carSerialAllSpell", s.spell,
                "carSerialId", s.id,
                "carSerialImgUrl", catalog.url(s.img),
                "carSerialShowName", s.name,
                "carYear", entry.year,
                "count", catalog.images(s.id, 0, 0, 0, 0).size(),
                "dealerId", dealers.isEmpty() ? 0 : dealers.get(0).id,
                "downPayment", Json.yuan(catalog.downPayment(entryPrice)),
                "fav", catalog.favoriteSeries(r.user, s.id),
                "focusImg", catalog.url(s.focusImg),
                "focusImgTitle", s.focusTitle == null ? "" : s.focusTitle,
                "focusImgUrl", catalog.url(s.focusUrl),
                "manufacturerPrice", Json.wanRange(guide[0], guide[1]),
                "maxVendorPrice", quoted ? Json.wan(quotes[1]) : "",
                "minVendorPrice", quoted ? Json.wan(quotes[0]) : "",
                "monthlyPay", Json.yuan(catalog.monthly(entryPrice)),
                "nationalPrice", quoted ? Json.wanRange(quotes[0], quotes[1]) : "");
    }

    /**
     * /summary/carList, read by summarize.data.SummarizeCarList (guidancePrice) and
     * choosecar.model.CarSelector (puidancePrice): tab "全部" then one per model year, cars
     * grouped by engine within each tab.
     */
    private Object seriesCars(Request r) throws ApiError {
        Data.Series s = catalog.series(r.intField("SerialId", 0));
        boolean onlyOnSale = r.boolField("OnlyOnSale", false);
        int city = catalog.city(r);
        List<Data.Car> cars = data.carsOf(s.id, onlyOnSale);
        if (cars.isEmpty()) throw ApiError.noData("该车系车款");
        Map<String, List<Data.Car>> tabs = new LinkedHashMap<>();
        tabs.put("全部", cars);
        for (Data.Car c : cars) {
            String year = c.year + "款";
            if (!tabs.containsKey(year)) tabs.put(year, new ArrayList<Data.Car>());
            tabs.get(year).add(c);
        }
        List<Object> selectors = new ArrayList<>();
        for (Map.Entry<String, List<Data.Car>> tab : tabs.entrySet()) {
            Map<String, List<Object>> byEngine = new LinkedHashMap<>();
            for (Data.Car c : tab.getValue()) {
                List<Object> list = byEngine.get(c.engine);
                if (list == null) {
                    list = new ArrayList<>();
                    byEngine.put(c.engine, list);
                }
                String guide = Json.wan(c.guide) + "万";
                list.add(Json.obj("id", c.id, "name", catalog.carName(c), "gearBox", c.gearbox,
                        "price", Json.wan(catalog.price(c, city)), "guidancePrice", guide, "puidancePrice", guide,
                        "spell", s.spell));
            }
            List<Object> engines = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byEngine.entrySet()) {
                engines.add(Json.obj("engineNo", e.getKey(), "categoryCollectionList", e.getValue()));
            }
            selectors.add(Json.obj("categoryName", tab.getKey(), "carEngineSelectorList", engines));
        }
        Data.Brand brand = data.brand(s.brand);
        return Json.obj("brandId", brand.id, "brandLogo", catalog.url(brand.logo), "brandName", brand.name,
                "carSerialName", s.name, "carSerialShowName", s.name, "viewCarSelectorList", selectors);
    }

    /**
     * /summary/carDetail, read by enquiry.data.CarInfo and buycar.model.CarDetail: the car, its
     * series, its price in the caller's city (carPrice.carPriceText in wan) and its images.
     */
    private Object carDetail(Request r) throws ApiError {
        Data.Car car = catalog.car(r.intField("CarId", 0));
        Data.Series s = data.series(car.series);
        int city = catalog.city(r);
        Double quote = catalog.lowestQuote(car.id, city);
        Map<Integer, List<Object>> byGroup = new TreeMap<>();
        for (Catalog.Image image : catalog.images(s.id, car.id, 0, 0, 0)) {
            if (!byGroup.containsKey(image.group)) byGroup.put(image.group, new ArrayList<Object>());
            byGroup.get(image.group).add(image.url);
        }
        List<Object> groups = new ArrayList<>();
        for (List<Object> urls : byGroup.values()) groups.add(Json.obj("carImages", urls));
        return Json.obj(
                "carId", car.id,
                "carName", car.name,
                "carSerialAllSpell", s.spell,
                "carSerialId", s.id,
                "carSerialImgUrl", catalog.url(s.img),
                "carSerialShowName", s.name,
                "carYear", car.year,
                "perfZongHeYouHao", car.fuel100 > 0 ? Json.wan(car.fuel100) : "0",
                "carPrice", Json.obj("carPriceText", Json.wan(quote != null ? quote : car.guide),
                        "textBeforeCarPrice", quote != null ? "最低" : "指导价"),
                "carGroupImages", groups);
    }

    // ---- sales ranking -------------------------------------------------------------------------

    /**
     * salesranking.model.SalesRanking list: the series of the tab's levels (type), ranked by units
     * sold in yearmonth (yyyyMM), best seller first; pagecount pages of pagesize rows from
     * pageindex on. Series without a figure for the month are left out.
     */
    private Object salesRanking(Request r) throws ApiError {
        int type = r.intField("type", 0);
        if (type < 0 || type >= data.salesRankingLevels.size()) throw ApiError.bad("排行类型不正确");
        List<Integer> levels = data.salesRankingLevels.get(type);
        String month = String.valueOf(r.intField("yearmonth", 0));
        List<Data.Series> ranked = new ArrayList<>();
        for (Data.Series s : data.series) {
            if (levels.contains(s.level) && s.sales.containsKey(month)) ranked.add(s);
        }
        Collections.sort(ranked, (a, b) -> b.sales.get(month) - a.sales.get(month));
        int pageSize = r.intField("pagesize", 10);
        int pageCount = Math.max(1, r.intField("pagecount", 1));
        int from = (Math.max(1, r.intField("pageindex", 1)) - 1) * Math.max(1, pageSize);
        List<Data.Series> rows = Catalog.page(ranked, 1, from + pageSize * pageCount, "该月销量数据");
        List<Object> out = new ArrayList<>();
        for (Data.Series s : rows.subList(Math.min(from, rows.size()), rows.size())) {
            List<Data.Car> cars = data.carsOf(s.id, true);
            double[] range = Catalog.guideRange(cars.isEmpty() ? data.carsOf(s.id, false) : cars);
            out.add(Json.obj("serialId", s.id, "serialName", s.name, "serialImage", catalog.url(s.img),
                    "minPrice", Json.wan(range[0]), "maxPrice", Json.wan(range[1]), "salesCount", s.sales.get(month)));
        }
        return out;
    }

    // ---- parameters ----------------------------------------------------------------------------

    /** One car's parameter row: CarId (text), Car_Name, Favorite and a text value per template key. */
    private JsonObject parameterRow(Data.Car car, int city, State.User user) {
        Data.Series s = data.series(car.series);
        Map<String, String> values = new LinkedHashMap<>(s.params);
        values.putAll(car.params);
        Double quote = catalog.lowestQuote(car.id, city);
        values.put("AveragePrice", quote == null ? "-" : Json.wan(quote) + "万");
        values.put("GuidePrice", Json.wan(car.guide));
        values.put("Maker", s.maker);
        for (Data.FilterModule m : data.filters) {
            if ("level".equals(m.field)) {
                for (Data.Term t : m.terms) if (t.value.getAsInt() == s.level) values.put("Level", t.termName);
            }
            if ("features".equals(m.field)) {
                for (Data.Term t : m.terms) values.put("Feature" + t.value.getAsInt(), car.features.contains(t.value.getAsInt()) ? "●" : "-");
            }
        }
        values.put("Engine", car.engine);
        values.put("Gearbox", car.gearbox);
        values.put("Fuel100", car.fuel100 > 0 ? Json.wan(car.fuel100) : "-");
        values.put("Displacement", car.displacement > 0 ? String.format(java.util.Locale.ROOT, "%.1f", car.displacement) : "-");
        values.put("FuelType", car.fuel);
        JsonObject row = Json.obj("CarId", String.valueOf(car.id), "Car_Name", catalog.carName(car),
                "Favorite", catalog.favoriteCar(user, car.id));
        for (JsonElement group : data.template.getAsJsonArray()) {
            for (JsonElement field : group.getAsJsonObject().getAsJsonArray("Fields")) {
                String key = field.getAsJsonObject().get("Key").getAsString();
                String value = values.get(key);
                row.addProperty(key, value == null || value.isEmpty() ? "-" : value);
            }
        }
        return row;
    }

    /** Parameters of every on-sale car of csid, as a JSON text the app parses again. */
    private Object parameters(Request r) throws ApiError {
        Data.Series s = catalog.series(r.intField("csid", 0));
        int city = catalog.city(r);
        List<Data.Car> cars = data.carsOf(s.id, true);
        if (cars.isEmpty()) throw ApiError.noData("该车系参数");
        List<Object> rows = new ArrayList<>();
        for (Data.Car c : cars) rows.add(parameterRow(c, city, r.user));
        return Json.GSON.toJson(Json.arr(rows));
    }

    /** Parameters of the cars in carid ("csId-carId,csId-carId" or plain car ids), in that order. */
    private Object compare(Request r) throws ApiError {
        int city = catalog.city(r);
        List<Object> rows = new ArrayList<>();
        for (String item : r.required("carid").split(",")) {
            String id = item.trim();
            if (id.isEmpty()) continue;
            if (id.contains("-")) id = id.substring(id.lastIndexOf('-') + 1);
            Data.Car car;
            try {
                car = data.car(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.bad("参数carid格式错误");
            }
            if (car != null) rows.add(parameterRow(car, city, r.user));
        }
        if (rows.isEmpty()) throw ApiError.noData("对比车款");
        return Json.GSON.toJson(Json.arr(rows));
    }

    // ---- images and colours ------------------------------------------------------------------

    /**
     * [ImageGroup{GroupID, Name, Count, Url[{Url, Name, CarId}]}] as JSON text: per group, the
     * count of images passing carid/year/colorid and the page pageindex/pagesize of them.
     */
    private Object images(Request r) throws ApiError {
        Data.Series s = catalog.series(r.intField("csid", 0));
        List<Catalog.Image> all = catalog.images(s.id, r.intField("carid", 0), r.intField("year", 0),
                r.intField("colorid", 0), r.intField("groupid", 0));
        int pageIndex = Math.max(1, r.intField("pageindex", 1));
        int pageSize = r.intField("pagesize", 20);
        List<Object> groups = new ArrayList<>();
        for (Data.ImageGroup g : data.imageGroups) {
            List<Catalog.Image> inGroup = new ArrayList<>();
            for (Catalog.Image image : all) if (image.group == g.id) inGroup.add(image);
            if (inGroup.isEmpty()) continue;
            int from = Math.min(inGroup.size(), (pageIndex - 1) * Math.max(1, pageSize));
            int to = pageSize <= 0 ? inGroup.size() : Math.min(inGroup.size(), from + pageSize);
            List<Object> urls = new ArrayList<>();
            for (Catalog.Image image : inGroup.subList(from, to)) {
                urls.add(Json.obj("Url", image.url, "Name", s.name + " " + catalog.carName(image.car) + " " + image.name,
                        "CarId", image.car.id));
            }
            groups.add(Json.obj("GroupID", g.id, "Name", g.name, "Count", inGroup.size(), "Url", urls));
        }
        if (groups.isEmpty()) throw ApiError.noData("图片");
        return Json.GSON.toJson(Json.arr(groups));
    }

    /** [YearColors{Year, ColorList[{ID, Name, Color}]}] as JSON text, newest year first. */
    private Object colors(Request r) throws ApiError {
        Data.Series s = catalog.series(r.intField("csid", 0));
        TreeMap<Integer, List<Object>> byYear = new TreeMap<>(Collections.reverseOrder());
        for (Data.Color c : data.colors) {
            if (c.series != s.id) continue;
            if (!byYear.containsKey(c.year)) byYear.put(c.year, new ArrayList<Object>());
            byYear.get(c.year).add(Json.obj("ID", c.id, "Name", c.name, "Color", c.color));
        }
        if (byYear.isEmpty()) throw ApiError.noData("颜色");
        List<Object> years = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byYear.entrySet()) {
            years.add(Json.obj("Year", e.getKey(), "ColorList", e.getValue()));
        }
        return Json.GSON.toJson(Json.arr(years));
    }
}
