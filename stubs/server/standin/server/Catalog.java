/* Stand-in for the app's backend: the reckoning its handlers share, worked out from the data
 * file and stored state: dealer prices per city, loan sums, the condition filter (ParsDict /
 * parsDict strings as the app's chooseconditioncar screens build them), paging, image lists and
 * the caller's favourites. */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Catalog {
    private final StandInServer server;
    private final Data data;

    Catalog(StandInServer server) {
        this.server = server;
        this.data = server.data;
    }

    /** Paths in the data file starting with "/" are served by the stand-in itself. */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("/") ? server.baseUrl() + path : path;
    }

    /** The caller's city: the cityid field, else the cityid header the app adds, else the default. */
    int city(Request r) throws ApiError {
        int fromField = r.intField("cityid", 0);
        if (fromField != 0 && data.city(fromField) != null) return fromField;
        String header = r.header("cityid");
        if (header != null) {
            try {
                int id = Integer.parseInt(header.trim());
                if (data.city(id) != null) return id;
            } catch (NumberFormatException ignored) {
                // fall back to the default city
            }
        }
        return data.defaultCity;
    }

    // ---- cars and prices ----------------------------------------------------------------------

    Data.Car car(int id) throws ApiError {
        Data.Car car = data.car(id);
        if (car == null) throw ApiError.noData("该车款信息");
        return car;
    }

    Data.Series series(int id) throws ApiError {
        Data.Series series = data.series(id);
        if (series == null) throw ApiError.noData("该车系信息");
        return series;
    }

    String carName(Data.Car car) {
        return car.year + "款 " + car.name;
    }

    String carTitle(Data.Car car) {
        return car == null ? "" : data.series(car.series).name + " " + carName(car);
    }

    /** Dealers in the city quoting the car, cheapest first. */
    List<Data.Dealer> quoting(int carId, int cityId) {
        List<Data.Dealer> out = new ArrayList<>();
        for (Data.Dealer d : data.dealersIn(cityId)) {
            if (d.quote(carId) != null) out.add(d);
        }
        Collections.sort(out, Comparator.comparingDouble(d -> d.quote(carId)));
        return out;
    }

    Double lowestQuote(int carId, int cityId) {
        List<Data.Dealer> dealers = quoting(carId, cityId);
        return dealers.isEmpty() ? null : dealers.get(0).quote(carId);
    }

    Double highestQuote(int carId, int cityId) {
        List<Data.Dealer> dealers = quoting(carId, cityId);
        return dealers.isEmpty() ? null : dealers.get(dealers.size() - 1).quote(carId);
    }

    /** What the car costs in the city: its lowest dealer quote, else the guide price. */
    double price(Data.Car car, int cityId) {
        Double quote = lowestQuote(car.id, cityId);
        return quote != null ? quote : car.guide;
    }

    double downPayment(double priceWan) {
        return priceWan * 10000 * data.loan.downRate;
    }

    /** Equal monthly payments with simple yearly interest on the financed part, in yuan. */
    static double monthly(double priceWan, double downRate, int months, double annualRate) {
        double loan = priceWan * 10000 * (1 - downRate);
        return (loan + loan * annualRate * months / 12.0) / months;
    }

    double monthly(double priceWan) {
        return monthly(priceWan, data.loan.downRate, data.loan.months, data.loan.annualRate);
    }

    /** Lowest-priced car of a series (on sale first), or null when the series has no car. */
    Data.Car entryCar(int seriesId, int cityId) {
        List<Data.Car> cars = data.carsOf(seriesId, true);
        if (cars.isEmpty()) cars = data.carsOf(seriesId, false);
        Data.Car best = null;
        for (Data.Car c : cars) {
            if (best == null || price(c, cityId) < price(best, cityId)) best = c;
        }
        return best;
    }

    static double[] guideRange(List<Data.Car> cars) {
        double min = Double.MAX_VALUE;
        double max = 0;
        for (Data.Car c : cars) {
            min = Math.min(min, c.guide);
            max = Math.max(max, c.guide);
        }
        return cars.isEmpty() ? null : new double[] {min, max};
    }

    /** Dealer quote range in the city over the cars, or null when no dealer there quotes them. */
    double[] quoteRange(List<Data.Car> cars, int cityId) {
        double min = Double.MAX_VALUE;
        double max = 0;
        boolean any = false;
        for (Data.Car c : cars) {
            for (Data.Dealer d : quoting(c.id, cityId)) {
                double q = d.quote(c.id);
                min = Math.min(min, q);
                max = Math.max(max, q);
                any = true;
            }
        }
        return any ? new double[] {min, max} : null;
    }

    /** Enquiries a series has drawn: the dealers' counts plus those made here. */
    int enquiryCount(int seriesId) {
        int count = 0;
        for (Data.Dealer d : data.dealers) {
            for (List<Double> q : d.quotes) {
                Data.Car c = data.car(q.get(0).intValue());
                if (c.series == seriesId) count += d.enquiries / Math.max(1, d.quotes.size());
            }
        }
        for (State.Enquiry e : server.state.enquiries) {
            Data.Car c = data.car(e.carId);
            if (c != null && c.series == seriesId) count++;
        }
        return count;
    }

    int dealerEnquiries(Data.Dealer dealer) {
        int count = dealer.enquiries;
        for (State.Enquiry e : server.state.enquiries) if (e.dealerId == dealer.id) count++;
        return count;
    }

    /**
     * One dealer's offer on one car, with the field names of summarize.data.DealerInfo,
     * enquiry.data.EnquiryDealerInfo.VendorInfo and carstyledetail CarStyleDetailBean.VendorListBean.
     */
    JsonObject dealerOffer(Data.Dealer d, Data.Car car) {
        double price = d.quote(car.id);
        List<Double> prices = new ArrayList<>();
        for (Data.Car c : data.carsOf(car.series, true)) {
            Double q = d.quote(c.id);
            if (q != null) prices.add(q);
        }
        return Json.obj(
                "bizmode", d.bizmode,
                "carAdvicePrice", Json.wan(car.guide),
                "city_Id", String.valueOf(d.city),
                "csID", String.valueOf(car.series),
                "dealerShopPic", url("/img/dealer/" + d.id + ".jpg"),
                "dealerType", "4S店".equals(d.bizmode) ? "1" : "2",
                "isPromotion", d.promotion == null || d.promotion.isEmpty() ? "0" : "1",
                "latitude", String.valueOf(d.lat),
                "longitude", String.valueOf(d.lng),
                "memberlevelId", String.valueOf(d.level),
                "newcarid", String.valueOf(car.id),
                "newsid", "",
                "pid", String.valueOf(d.city / 100),
                "preprice", Json.wan(car.guide - price),
                "saleRegionType", d.region,
                "showCarName", carTitle(car),
                "smsPrice", Json.wan(price),
                "storeState", "1",
                "vbi_FullName", d.fullName,
                "vbi_name", d.name,
                "vci_FavourableItem", d.promotion,
                "vci_SaleAddr", d.address,
                "vci_SaleTel", d.tel,
                "vcl_MaxVendorPrice", Json.wan(Collections.max(prices)),
                "vcl_MinVendorPrice", Json.wan(Collections.min(prices)),
                "vcl_VendorPrice", Json.wan(price),
                "vendor_id", String.valueOf(d.id),
                "weighing", String.valueOf(dealerEnquiries(d)));
    }

    /** The first page is refused with 401000 when empty; later pages come back empty. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize, String what) throws ApiError {
        int index = Math.max(1, pageIndex);
        int size = pageSize <= 0 ? all.size() : pageSize;
        if (all.isEmpty() && index == 1) throw ApiError.noData(what);
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    // ---- favourites -----------------------------------------------------------------------------

    boolean favoriteSeries(State.User user, int csId) {
        if (user == null) return false;
        for (State.FavoriteCar f : server.state.favoriteCarsOf(user.id)) if (f.carId == 0 && f.csId == csId) return true;
        return false;
    }

    boolean favoriteCar(State.User user, int carId) {
        if (user == null) return false;
        for (State.FavoriteCar f : server.state.favoriteCarsOf(user.id)) if (f.carId == carId) return true;
        return false;
    }

    boolean favoriteVendor(State.User user, int carId, int vendorId) {
        if (user == null) return false;
        for (State.FavoriteVendor f : server.state.favoriteVendorsOf(user.id)) {
            if (f.vendorId == vendorId && (carId == 0 || f.carId == carId)) return true;
        }
        return false;
    }

    // ---- images -------------------------------------------------------------------------------

    static final class Image {
        int group;
        Data.Car car;
        int color;
        String name;
        String url;
    }

    /** Images of a series, narrowed by car, model year, colour and group (0 = any). */
    List<Image> images(int seriesId, int carId, int year, int colorId, int groupId) {
        List<Image> out = new ArrayList<>();
        for (Data.ImageSet set : data.images) {
            Data.Car car = data.car(set.car);
            if (car.series != seriesId) continue;
            if (carId != 0 && car.id != carId) continue;
            if (year != 0 && car.year != year) continue;
            if (colorId != 0 && set.color != colorId) continue;
            if (groupId != 0 && set.group != groupId) continue;
            for (int i = 0; i < set.names.size(); i++) {
                Image image = new Image();
                image.group = set.group;
                image.car = car;
                image.color = set.color;
                image.name = set.names.get(i);
                image.url = url("/img/car/" + car.id + "/" + set.group + "/" + set.color + "/" + (i + 1) + ".jpg");
                out.add(image);
            }
        }
        return out;
    }

    // ---- condition filter -----------------------------------------------------------------------

    /** A parsed ParsDict: term choices per module, the brand choice and the sort term. */
    static final class Filter {
        final Map<Data.FilterModule, List<Data.Term>> terms = new LinkedHashMap<>();
        final List<Integer> brands = new ArrayList<>();
        String sort = "hot";
    }

    /**
     * Reads the JSON object the app sends as ParsDict / parsDict: module id -> term id, or -> an
     * array of term ids for the multi-choice module (200); the brand filter key (300) -> brand id;
     * -1 (or a missing key) means no choice. Blank text means no filter.
     */
    Filter filter(String parsDict) throws ApiError {
        Filter filter = new Filter();
        if (parsDict == null || parsDict.trim().isEmpty()) return filter;
        JsonObject object;
        try {
            JsonElement parsed = JsonParser.parseString(parsDict);
            if (!parsed.isJsonObject()) throw ApiError.bad("筛选条件格式错误");
            object = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.bad("筛选条件格式错误");
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            List<Integer> ids = new ArrayList<>();
            JsonElement value = entry.getValue();
            try {
                if (value.isJsonArray()) {
                    for (JsonElement e : value.getAsJsonArray()) ids.add(e.getAsInt());
                } else if (!value.isJsonNull()) {
                    ids.add(value.getAsInt());
                }
            } catch (RuntimeException e) {
                throw ApiError.bad("筛选条件格式错误");
            }
            ids.removeIf(id -> id < 0);
            if (entry.getKey().equals(data.brandFilterKey)) {
                for (int id : ids) if (id > 0) filter.brands.add(id);
                continue;
            }
            Data.FilterModule module;
            try {
                module = data.filter(Integer.parseInt(entry.getKey()));
            } catch (NumberFormatException e) {
                module = null;
            }
            if (module == null) {
                StandInServer.LOG.fine("ignoring unknown filter module " + entry.getKey());
                continue;
            }
            List<Data.Term> chosen = new ArrayList<>();
            for (int id : ids) {
                Data.Term term = module.term(id);
                if (term == null) throw ApiError.bad("筛选条件" + module.moduleName + "不存在选项" + id);
                chosen.add(term);
            }
            if (chosen.isEmpty()) continue;
            if ("sort".equals(module.kind)) {
                filter.sort = chosen.get(0).sort;
            } else {
                filter.terms.put(module, chosen);
            }
        }
        return filter;
    }

    boolean matches(Data.Car car, Filter filter) {
        Data.Series series = data.series(car.series);
        if (!filter.brands.isEmpty() && !filter.brands.contains(series.brand)) return false;
        for (Map.Entry<Data.FilterModule, List<Data.Term>> e : filter.terms.entrySet()) {
            Data.FilterModule module = e.getKey();
            if ("features".equals(module.kind)) {
                for (Data.Term t : e.getValue()) {
                    if (!car.features.contains(t.value.getAsInt())) return false;
                }
                continue;
            }
            boolean any = false;
            for (Data.Term t : e.getValue()) {
                if (termMatches(car, series, module, t)) {
                    any = true;
                    break;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    private boolean termMatches(Data.Car car, Data.Series series, Data.FilterModule module, Data.Term t) {
        switch (module.field) {
            case "price":
                return car.guide > t.min && car.guide <= t.max;
            case "displacement":
                return car.displacement > t.min && car.displacement <= t.max;
            case "level":
                return series.level == t.value.getAsInt();
            case "country":
                return data.brand(series.brand).country == t.value.getAsInt();
            case "gearbox":
                return car.gearbox.equals(t.value.getAsString());
            case "fuel":
                return car.fuel.equals(t.value.getAsString());
            default:
                throw new IllegalStateException("data file: unknown filter field " + module.field);
        }
    }

    /** A series with its on-sale cars that pass a filter. */
    static final class Hit {
        Data.Series series;
        List<Data.Car> cars = new ArrayList<>();
    }

    /** On-sale series with at least one car passing the filter, in the filter's sort order. */
    List<Hit> search(Filter filter) {
        List<Hit> hits = new ArrayList<>();
        for (Data.Series s : data.series) {
            Hit hit = new Hit();
            hit.series = s;
            for (Data.Car c : data.carsOf(s.id, true)) if (matches(c, filter)) hit.cars.add(c);
            if (!hit.cars.isEmpty()) hits.add(hit);
        }
        Comparator<Hit> order;
        switch (filter.sort == null ? "hot" : filter.sort) {
            case "priceAsc":
                order = Comparator.comparingDouble(h -> guideRange(h.cars)[0]);
                break;
            case "priceDesc":
                order = Comparator.comparingDouble(h -> -guideRange(h.cars)[1]);
                break;
            case "enquiries":
                order = Comparator.comparingInt(h -> -enquiryCount(h.series.id));
                break;
            default:
                order = Comparator.comparingInt(h -> -h.series.hot);
        }
        Collections.sort(hits, order);
        return hits;
    }

    /** Distinct displacements of cars, e.g. ["1.5L", "1.6L"]; electric cars show as 电动. */
    static List<String> displacements(List<Data.Car> cars) {
        TreeSet<String> set = new TreeSet<>();
        for (Data.Car c : cars) set.add(c.displacement > 0 ? String.format(Locale.ROOT, "%.1fL", c.displacement) : "电动");
        return new ArrayList<>(set);
    }

    static JsonArray floatRange(double min, double max) {
        JsonArray a = new JsonArray();
        a.add((float) min);
        a.add((float) max);
        return a;
    }
}
