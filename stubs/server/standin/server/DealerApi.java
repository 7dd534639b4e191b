/* Stand-in for the app's backend: dealers and what is done with them - price cuts of a series,
 * dealers quoting a car, dealer detail, enquiries (AddVendorOrder / GetVendorInfoByUserId),
 * favourite dealers, loan products, loan orders and qualification answers, search suggestions
 * and hot searches. */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * register() binds each path to a handler through server.open or server.user; the server.user
 * handlers read r.user.id directly. Each handler reads fields from the Request, resolves ids
 * through Data and Catalog, and answers with Json objects or lists. Empty results and bad input
 * raise ApiError instead. Enquiries, favourite dealers and loan orders are written to the shared
 * State. Because of that, myEnquiries, favoriteVendors, applyCount and addQualification see what
 * earlier calls stored, and addQualification only succeeds for an orderId that addOrder has
 * already issued. Order ids combine the current date with orderSequence, which counts orders for
 * this instance only.
 */
final class DealerApi {
    private final StandInServer server;
    private final Data data;
    private final Catalog catalog;
    private final State state;
    private int orderSequence;

    DealerApi(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.catalog = server.catalog;
        this.state = server.state;
    }

    void register() {
        server.open("/quoteappopenapi/Api/Vendor/GetCarPriceByCsIdAndCityId", this::priceCuts);
        server.open("/quoteappopenapi/Api/Vendor/GetVendorByCityIdAndCarId", this::carDealers);
        server.open("/quoteappopenapi/Api/Vendor/GetVendorInfoByUserIdOrderByHot", this::enquiryDealers);
        server.open("/quoteappopenapi/Api/Vendor/GetVendorSummaryByUserId", this::dealerSummary);
        server.open("/quoteappopenapi/Api/Vendor/AddVendorOrder", this::addEnquiry);
        server.user("/quoteappopenapi/Api/Vendor/GetVendorInfoByUserId", this::myEnquiries);
        server.user("/quoteappopenapi/Api/home/addloanuserfavoritevendor", this::addFavoriteVendor);
        server.user("/quoteappopenapi/Api/home/deleteloanuserfavoritevendor", this::deleteFavoriteVendors);
        server.user("/quoteappopenapi/Api/home/getloanuserfavoritevendorlist", this::favoriteVendors);
        server.open("/quoteappopenapi/Api/buyCar/list", this::loanProducts);
        server.open("/quoteappopenapi/Api/buyCar/listCondition", r -> loanConditions());
        server.open("/quoteappopenapi/Api/order/addOrder", this::addOrder);
        server.open("/quoteappopenapi/Api/order/addQulification", this::addQualification);
        server.open("/comm/Api/Car/CarBrandSmartSearch", this::search);
        server.open("/comm/Api/Car/HotSearchCarSerials", this::hotSearch);
    }

    static String mobile(String encrypted) throws ApiError {
        String mobile = Aes.decryptField(encrypted);
        if (mobile == null || !mobile.trim().matches("^1\\d{10}$")) throw new ApiError(ApiError.PHONE_ERROR, "手机号格式不正确");
        return mobile.trim();
    }

    // ---- dealer prices --------------------------------------------------------------------------

    /**
     * summarize.data.DealerInfo list: every dealer offer in the city on the series (csid 0, the
     * price-cut ranking before a series is chosen: on every series), in ordertype order: 1 (the
     * default) biggest cut first, 2 lowest price first, 3 highest price first.
     */
    private Object priceCuts(Request r) throws ApiError {
        int csid = r.intField("csid", 0);
        List<Data.Car> cars = new ArrayList<>();
        if (csid == 0) {
            for (Data.Series s : data.series) cars.addAll(data.carsOf(s.id, true));
        } else {
            cars.addAll(data.carsOf(catalog.series(csid).id, true));
        }
        int city = catalog.city(r);
        List<Object[]> offers = new ArrayList<>();
        for (Data.Car c : cars) {
            for (Data.Dealer d : catalog.quoting(c.id, city)) offers.add(new Object[] {d, c});
        }
        int orderType = r.intField("ordertype", 1);
        Collections.sort(offers, Comparator.comparingDouble(o -> {
            Data.Dealer d = (Data.Dealer) o[0];
            Data.Car c = (Data.Car) o[1];
            double quote = d.quote(c.id);
            return orderType == 2 ? quote : orderType == 3 ? -quote : quote - c.guide;
        }));
        List<Object> rows = new ArrayList<>();
        for (Object[] o : Catalog.page(offers, r.intField("pageindex", 1), r.intField("pagesize", 30), "降价信息")) {
            rows.add(catalog.dealerOffer((Data.Dealer) o[0], (Data.Car) o[1]));
        }
        return rows;
    }

    private JsonObject dealerList(Data.Car car, List<Data.Dealer> dealers, State.User user) {
        List<Object> vendors = new ArrayList<>();
        for (Data.Dealer d : dealers) vendors.add(catalog.dealerOffer(d, car));
        Double min = null;
        Double max = null;
        for (Data.Dealer d : dealers) {
            double q = d.quote(car.id);
            min = min == null ? q : Math.min(min, q);
            max = max == null ? q : Math.max(max, q);
        }
        return Json.obj("carAdvicePrice", Json.wan(car.guide), "favorStatus", catalog.favoriteCar(user, car.id),
                "vendorMaxPrice", max == null ? "" : Json.wan(max), "vendorMinPrice", min == null ? "" : Json.wan(min),
                "vendorList", vendors);
    }

    /** carstyledetail CarStyleDetailBean: dealers in the city quoting carid, cheapest first. */
    private Object carDealers(Request r) throws ApiError {
        Data.Car car = catalog.car(r.intField("carid", 0));
        return dealerList(car, catalog.quoting(car.id, catalog.city(r)), r.user);
    }

    /** enquiry.data.EnquiryDealerInfo: ordertype 1 cheapest first, 2 most enquired first. */
    private Object enquiryDealers(Request r) throws ApiError {
        Data.Car car = catalog.car(r.intField("carid", 0));
        List<Data.Dealer> dealers = catalog.quoting(car.id, catalog.city(r));
        if (dealers.isEmpty()) throw ApiError.noData("本地经销商");
        if (r.intField("ordertype", 1) == 2) {
            Collections.sort(dealers, Comparator.comparingInt(d -> -catalog.dealerEnquiries(d)));
        }
        return dealerList(car, dealers, r.user);
    }

    /** dealerdetail.model.VendorInfo for vendorid (and whether carid + vendorid is a favourite). */
    private Object dealerSummary(Request r) throws ApiError {
        Data.Dealer d = data.dealer(r.intField("vendorid", 0));
        if (d == null) throw ApiError.noData("该经销商信息");
        int carId = r.intField("carid", 0);
        return Json.obj("brandlogo", catalog.url(data.brand(d.brand).logo), "vendortel", d.tel, "vendoraddress", d.address,
                "latitude", String.valueOf(d.lat), "longtitude", String.valueOf(d.lng), "bizmode", d.bizmode,
                "isfavor", catalog.favoriteVendor(r.user, carId, d.id));
    }

    // ---- enquiries ------------------------------------------------------------------------------

    /** Stores one enquiry per dealer in dealerid ("a,b"); mobile and username come AES-encrypted. */
    private Object addEnquiry(Request r) throws ApiError {
        String mobile = mobile(r.required("mobile"));
        String name = Aes.decryptField(r.required("username")).trim();
        if (name.isEmpty()) throw ApiError.bad("请填写姓名");
        Data.Car car = catalog.car(r.intField("carid", 0));
        List<Integer> dealerIds = r.idList("dealerid");
        if (dealerIds.isEmpty()) throw ApiError.bad("请选择经销商");
        for (int id : dealerIds) {
            Data.Dealer d = data.dealer(id);
            if (d == null || d.brand != data.series(car.series).brand) throw ApiError.bad("经销商" + id + "不经营该车款");
        }
        if (r.user != null) r.user.name = name;
        long now = System.currentTimeMillis();
        for (int id : dealerIds) {
            State.Enquiry e = new State.Enquiry();
            e.id = state.enquiries.size() + 1;
            e.userId = r.user == null ? 0 : r.user.id;
            e.mobile = mobile;
            e.name = name;
            e.carId = car.id;
            e.dealerId = id;
            e.pageUrl = r.text("pageurl", "");
            e.time = now;
            state.enquiries.add(e);
        }
        StandInServer.LOG.info("enquiry from " + mobile + " for car " + car.id + " to dealers " + dealerIds);
        return dealerIds.size();
    }

    private static boolean sameDay(long a, long b) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        return day.format(new Date(a)).equals(day.format(new Date(b)));
    }

    /** enquiry.data.VendorBean list: the caller's latest enquiry per car and dealer, newest first. */
    private Object myEnquiries(Request r) throws ApiError {
        Map<String, State.Enquiry> latest = new LinkedHashMap<>();
        for (State.Enquiry e : state.enquiries) {
            if (e.userId == r.user.id || (e.userId == 0 && e.mobile.equals(r.user.mobile))) {
                latest.put(e.carId + "-" + e.dealerId, e);
            }
        }
        List<State.Enquiry> list = new ArrayList<>(latest.values());
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        if (list.isEmpty()) throw ApiError.noData("询价记录");
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (State.Enquiry e : list) {
            Data.Car car = data.car(e.carId);
            Data.Dealer d = data.dealer(e.dealerId);
            Double quote = d.quote(car.id);
            rows.add(Json.obj("bizmode", d.bizmode, "carid", car.id, "carreferprice", Json.wan(car.guide),
                    "createtime", Json.time(e.time), "isqueryprice", sameDay(e.time, now) ? "1" : "0",
                    "showcarname", catalog.carTitle(car), "showpicture", catalog.url(data.series(car.series).img),
                    "telphone", d.tel, "vendorid", d.id, "vendorname", d.name,
                    "vendorsaleprice", Json.wan(quote != null ? quote : car.guide)));
        }
        return rows;
    }

    // ---- favourite dealers ------------------------------------------------------------------------

    private Object addFavoriteVendor(Request r) throws ApiError {
        int vendorId = r.intField("vendorid", 0);
        Data.Dealer d = data.dealer(vendorId);
        if (d == null) throw ApiError.noData("该经销商信息");
        int carId = r.intField("carid", 0);
        Data.Car car = data.car(carId);
        List<State.FavoriteVendor> favorites = state.favoriteVendorsOf(r.user.id);
        favorites.removeIf(f -> f.carId == carId && f.vendorId == vendorId);
        State.FavoriteVendor f = new State.FavoriteVendor();
        f.carId = carId;
        f.vendorId = vendorId;
        f.bizmode = r.text("bizmode", d.bizmode);
        f.vendorName = r.has("vendorname") ? r.field("vendorname") : d.name;
        f.carName = r.has("carname") ? r.field("carname") : catalog.carTitle(car);
        f.carPrice = r.has("carprice") ? r.field("carprice")
                : car != null && d.quote(carId) != null ? Json.wan(d.quote(carId)) : "";
        f.vendorAddress = r.has("vendoraddress") ? r.field("vendoraddress") : d.address;
        f.time = System.currentTimeMillis();
        favorites.add(0, f);
        return true;
    }

    /** carid "7,9" with vendorid "11,13|12": the n-th '|' group holds the dealers of the n-th car. */
    private Object deleteFavoriteVendors(Request r) throws ApiError {
        List<State.FavoriteVendor> favorites = state.favoriteVendorsOf(r.user.id);
        int before = favorites.size();
        if (r.boolField("isdelall", false)) {
            favorites.clear();
        } else {
            List<Integer> carIds = r.idList("carid");
            String[] groups = r.text("vendorid", "").split("\\|");
            for (int i = 0; i < carIds.size(); i++) {
                int carId = carIds.get(i);
                List<Integer> vendorIds = i < groups.length ? Request.ids(groups[i], "vendorid") : new ArrayList<Integer>();
                favorites.removeIf(f -> f.carId == carId && vendorIds.contains(f.vendorId));
            }
        }
        if (favorites.size() == before) throw ApiError.noData("可删除的收藏");
        return true;
    }

    /** user.data.FavoriteDealerInfo list: favourite dealers grouped by car, newest first. */
    private Object favoriteVendors(Request r) throws ApiError {
        Map<Integer, List<State.FavoriteVendor>> byCar = new LinkedHashMap<>();
        for (State.FavoriteVendor f : state.favoriteVendorsOf(r.user.id)) {
            if (!byCar.containsKey(f.carId)) byCar.put(f.carId, new ArrayList<State.FavoriteVendor>());
            byCar.get(f.carId).add(f);
        }
        if (byCar.isEmpty()) throw ApiError.noData("收藏的经销商");
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<State.FavoriteVendor>> e : byCar.entrySet()) {
            List<Object> vendors = new ArrayList<>();
            for (State.FavoriteVendor f : e.getValue()) {
                vendors.add(Json.obj("carName", f.carName, "carId", f.carId, "vendorid", f.vendorId, "vendorname", f.vendorName,
                        "vendoraddress", f.vendorAddress, "bizmode", f.bizmode, "carprice", f.carPrice));
            }
            rows.add(Json.obj("carid", e.getKey(), "carname", e.getValue().get(0).carName, "vendorList", vendors));
        }
        return rows;
    }

    // ---- loans ------------------------------------------------------------------------------------

    private long applyCount(Data.LoanProduct p) {
        long count = p.applies;
        for (State.Order o : state.orders) {
            for (int[] item : o.products) if (item[1] == p.id) count++;
        }
        return count;
    }

    /**
     * buycar.model.CarListResponse: loan products that take the car's brand, the down payment
     * rate (a fraction) and the term in months, with the monthly payment and total cost worked
     * out on CarPrice (wan); recommended first, then lowest monthly payment.
     */
    private Object loanProducts(Request r) throws ApiError {
        Data.Car car = catalog.car(r.intField("CarId", 0));
        double price = r.doubleField("CarPrice", 0);
        if (price <= 0) price = catalog.price(car, catalog.city(r));
        double downRate = r.doubleField("DownPaymentRate", data.loan.downRate);
        if (downRate > 1) downRate = downRate / 100.0;
        if (downRate < 0 || downRate >= 1) throw ApiError.bad("首付比例不正确");
        int months = r.intField("RepaymentPeriod", data.loan.months);
        if (months <= 0) throw ApiError.bad("还款期限不正确");
        int brand = data.series(car.series).brand;
        List<Data.LoanProduct> products = new ArrayList<>();
        for (Data.LoanProduct p : data.loanProducts) {
            if (!p.periods.contains(months) || downRate + 1e-9 < p.minDownRate) continue;
            if (!p.brands.isEmpty() && !p.brands.contains(brand)) continue;
            products.add(p);
        }
        final double carPrice = price;
        final double rate = downRate;
        Collections.sort(products, Comparator.comparing((Data.LoanProduct p) -> !p.top)
                .thenComparingDouble(p -> Catalog.monthly(carPrice, rate, months, p.annualRate)));
        List<Object> rows = new ArrayList<>();
        for (Data.LoanProduct p : Catalog.page(products, r.intField("PageIndex", 1), r.intField("PageSize", 10), "贷款产品")) {
            double monthly = Catalog.monthly(carPrice, rate, months, p.annualRate);
            double financed = carPrice * 10000 * (1 - rate);
            double totalCost = monthly * months - financed + p.fee;
            List<Object> benefits = new ArrayList<>();
            for (List<String> b : p.benefits) benefits.add(Json.obj("benefitType", Integer.parseInt(b.get(0)), "benefitText", b.get(1)));
            rows.add(Json.obj("packageId", p.packageId, "packageName", p.packageName,
                    "packageFeatureIcon1", p.features.size() > 0 ? p.features.get(0) : "",
                    "packageFeatureIcon2", p.features.size() > 1 ? p.features.get(1) : "",
                    "top", p.top, "benefitList", benefits, "commentScore", p.score, "commentCount", p.comments,
                    "companyName", p.company, "companyLogoUrl", catalog.url(p.logo), "applicationType", p.applicationType,
                    "monthlyPaymentUnit", "元", "totalCost", Json.yuan(totalCost), "monthlyPayment", Json.yuan(monthly),
                    "applyCount", applyCount(p), "id", p.id,
                    "adviserInfo", Json.obj("exTen", p.extension, "cn400", p.hotline)));
        }
        return Json.obj("productInfos", rows, "rowCount", products.size());
    }

    /** carloan.data.CarLoanCondition: the qualification modules and their choices (a grid cell shows the description, else the name). */
    private Object loanConditions() throws ApiError {
        List<Object> modules = new ArrayList<>();
        for (Data.LoanModule m : data.loanConditions) {
            List<Object> items = new ArrayList<>();
            int order = 1;
            for (List<String> item : m.items) {
                items.add(Json.obj("dicType", m.moduleId, "id", Integer.parseInt(item.get(0)), "name", item.get(1),
                        "orderNum", order++, "selected", false,
                        "description", item.size() > 2 && !item.get(2).isEmpty() ? item.get(2) : item.get(1)));
            }
            modules.add(Json.obj("baseInfo", items, "moduleId", m.moduleId, "moduleName", m.moduleName));
        }
        if (modules.isEmpty()) throw ApiError.noData("资质条件");
        return Json.obj("markInfo", new ArrayList<Object>(), "qualificationBaseInfo", modules, "sortInfo", new ArrayList<Object>());
    }

    /** Stores a loan order; Orders is "packageId_productId_0[,...]"; Mobile and UserName are AES-encrypted. */
    private Object addOrder(Request r) throws ApiError {
        Data.Car car = catalog.car(r.intField("CarId", 0));
        String mobile = mobile(r.required("Mobile"));
        String name = Aes.decryptField(r.required("UserName")).trim();
        if (name.isEmpty()) throw ApiError.bad("请填写姓名");
        State.Order order = new State.Order();
        for (String item : r.required("Orders").split(",")) {
            if (item.trim().isEmpty()) continue;
            String[] parts = item.trim().split("_");
            Data.LoanProduct p = null;
            try {
                p = data.loanProduct(Integer.parseInt(parts[1]));
                if (p != null && p.packageId != Integer.parseInt(parts[0])) p = null;
            } catch (RuntimeException e) {
                p = null;
            }
            if (p == null) throw ApiError.bad("贷款产品" + item + "不存在");
            order.products.add(new int[] {p.packageId, p.id});
        }
        if (order.products.isEmpty()) throw ApiError.bad("请选择贷款产品");
        orderSequence++;
        order.orderId = "YX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format(Locale.ROOT, "%04d", orderSequence);
        order.userId = r.user == null ? 0 : r.user.id;
        order.carId = car.id;
        order.carPrice = r.text("CarPrice", "");
        order.mobile = mobile;
        order.userName = name;
        if (r.user != null) r.user.name = name;
        order.source = r.text("Source", "");
        order.channel = r.text("Channel", "");
        order.from = r.text("From", "");
        order.time = System.currentTimeMillis();
        state.orders.add(order);
        StandInServer.LOG.info("loan order " + order.orderId + " from " + mobile + " for car " + car.id);
        return Json.obj("orderId", order.orderId);
    }

    /** Stores the answers to every qualification module (QualificationJson: moduleId -> choice id). */
    private Object addQualification(Request r) throws ApiError {
        String orderId = r.required("OrderId");
        State.Order order = null;
        for (State.Order o : state.orders) if (o.orderId.equals(orderId)) order = o;
        if (order == null) throw new ApiError(ApiError.ORDER_NUMBER_ERROR, "订单号不存在");
        Map<Integer, Integer> answers = new LinkedHashMap<>();
        try {
            JsonObject json = JsonParser.parseString(r.required("QualificationJson")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) answers.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        } catch (RuntimeException e) {
            throw ApiError.bad("资质信息格式错误");
        }
        for (Data.LoanModule m : data.loanConditions) {
            Integer choice = answers.get(m.moduleId);
            boolean valid = false;
            for (List<String> item : m.items) valid |= choice != null && Integer.parseInt(item.get(0)) == choice;
            if (!valid) throw ApiError.bad("请选择" + m.moduleName);
        }
        String certificate = r.has("CertificateNumber") ? Aes.decryptField(r.field("CertificateNumber")).trim() : "";
        if (!certificate.isEmpty() && !certificate.matches("^(\\d{15}|\\d{17}[\\dXx])$")) throw ApiError.bad("证件号码格式错误");
        order.qualification = answers;
        order.certificateType = r.intField("CertificateType", 0);
        order.certificateNumber = certificate;
        return Json.obj("orderId", order.orderId);
    }

    // ---- search -----------------------------------------------------------------------------------

    private JsonObject suggestion(String type, String id, String name, String brandName) {
        return Json.obj("Type", type, "SerialId", id, "SerialName", name, "KeyWord", name, "MainBrandName", brandName);
    }

    /**
     * Suggestions for BrandName: each brand whose name or spelling contains it (Type = the brand
     * label, SerialId = brand id) followed by its series, then other matching series.
     */
    private Object search(Request r) throws ApiError {
        String key = r.required("BrandName").toLowerCase(Locale.ROOT);
        String brandType = data.searchTypes.get("brand");
        String seriesType = data.searchTypes.get("series");
        List<Object> out = new ArrayList<>();
        List<Integer> listed = new ArrayList<>();
        for (Data.Brand b : data.brands) {
            if (!b.name.toLowerCase(Locale.ROOT).contains(key) && !b.spell.contains(key)) continue;
            out.add(suggestion(brandType, String.valueOf(b.id), b.name, b.name));
            for (Data.Series s : data.seriesOfBrand(b.id)) {
                out.add(suggestion(seriesType, String.valueOf(s.id), s.name, b.name));
                listed.add(s.id);
            }
        }
        for (Data.Series s : data.series) {
            if (listed.contains(s.id)) continue;
            if (s.name.toLowerCase(Locale.ROOT).contains(key) || s.spell.contains(key)) {
                out.add(suggestion(seriesType, String.valueOf(s.id), s.name, data.brand(s.brand).name));
            }
        }
        if (out.isEmpty()) throw ApiError.noData("相关车型");
        return out;
    }

    /** search.bean.CarSerial list: the hot series for the search type. */
    private Object hotSearch(Request r) throws ApiError {
        List<Integer> ids = data.hotSearch.get(String.valueOf(r.intField("type", 0)));
        if (ids == null || ids.isEmpty()) throw ApiError.noData("热门搜索");
        List<Object> rows = new ArrayList<>();
        for (int id : ids) {
            Data.Series s = data.series(id);
            if (s != null) rows.add(Json.obj("CarSerialID", String.valueOf(s.id), "CarSerialName", s.name, "CarSerialAllSpell", s.spell));
        }
        return rows;
    }
}
