/* Stand-in for the app's backend: its catalogue (cities, brands, series, cars, dealers, filters,
 * loan products, H5 config...), read from the stand-in's own data file (stubs/server/data.json,
 * or the path in system property yx.server.data) and indexed for the handlers. */
package standin.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Parses the data file with Gson into the nested record classes. check() then checks
 * cross-references before anything is served: series to brand, car to series, dealer to city, each
 * dealer quote to a car of the dealer's brand, image sets to cars, and defaultCity. It throws
 * IllegalStateException on the first broken one, and the car loop runs before the dealer loop, so
 * series(c.series) there is never null. Lookups scan their list in order, so with duplicate ids
 * the first entry wins; a miss gives null, or "" for image group names. carsOf filters a series'
 * cars, optionally to those on sale, and orders them newest year first and then by lower guide
 * price; seriesOnSale is true when that on-sale list is not empty.
 */
final class Data {

    static final class Version {
        String latest;
        String minimum;
        int type;
        String message;
        @SerializedName("package")
        String packageUrl;
    }

    static final class City {
        int id;
        String name;
        String spell;
        boolean hot;
        double lat;
        double lng;

        String letter() {
            return spell.substring(0, 1).toUpperCase();
        }
    }

    static final class Banner {
        String img;
        String href;
        String text;
        boolean click;
        int type;
    }

    static final class Brand {
        int id;
        String name;
        String spell;
        String letter;
        int country;
        String logo;
        boolean hot;
    }

    static final class Series {
        int id;
        int brand;
        String name;
        String spell;
        String maker;
        int level;
        int hot;
        String img;
        String focusImg;
        String focusUrl;
        String focusTitle;
        Map<String, String> params = new LinkedHashMap<>();
        /** Units sold per month (yyyyMM). */
        Map<String, Integer> sales = new LinkedHashMap<>();
    }

    static final class Car {
        int id;
        int series;
        int year;
        String name;
        String engine;
        String gearbox;
        double displacement;
        String fuel;
        double fuel100;
        double guide;
        boolean onSale;
        List<Integer> features = new ArrayList<>();
        Map<String, String> params = new LinkedHashMap<>();
    }

    static final class Color {
        int id;
        int series;
        int year;
        String name;
        String color;
    }

    static final class ImageGroup {
        int id;
        String name;
    }

    static final class ImageSet {
        int car;
        int color;
        int group;
        List<String> names = new ArrayList<>();
    }

    static final class Dealer {
        int id;
        String name;
        String fullName;
        int city;
        int brand;
        String bizmode;
        String address;
        String tel;
        double lat;
        double lng;
        String region;
        String promotion;
        int level;
        int enquiries;
        /** [carId, price in wan] pairs. */
        List<List<Double>> quotes = new ArrayList<>();

        Double quote(int carId) {
            for (List<Double> q : quotes) {
                if (q.get(0).intValue() == carId) {
                    return q.get(1);
                }
            }
            return null;
        }
    }

    static final class Term {
        int termId;
        String termName;
        String sort;
        Double min;
        Double max;
        JsonElement value;
    }

    static final class FilterModule {
        int moduleId;
        String moduleName;
        String kind;
        String field;
        List<Term> terms = new ArrayList<>();

        Term term(int termId) {
            for (Term t : terms) {
                if (t.termId == termId) {
                    return t;
                }
            }
            return null;
        }
    }

    static final class Loan {
        double downRate;
        int months;
        double annualRate;
    }

    static final class LoanProduct {
        int id;
        int packageId;
        String packageName;
        String company;
        String logo;
        int applicationType;
        List<String> features = new ArrayList<>();
        /** [benefitType, text] pairs. */
        List<List<String>> benefits = new ArrayList<>();
        float score;
        int comments;
        long applies;
        double annualRate;
        double fee;
        double minDownRate;
        List<Integer> periods = new ArrayList<>();
        boolean top;
        String hotline;
        String extension;
        /** Brands the product is limited to; empty = every brand. */
        List<Integer> brands = new ArrayList<>();
    }

    static final class LoanModule {
        int moduleId;
        String moduleName;
        /** [id, name, description] triples. */
        List<List<String>> items = new ArrayList<>();
    }

    static final class UserSeed {
        int id;
        String mobile;
        String password;
        String nickName;
        String gender;
        String birthday;
        String constellation;
        String address;
        int cityId;
        String realName;
        Map<String, String> thirdParty = new LinkedHashMap<>();
    }

    Version version;
    Map<String, JsonElement> config = new LinkedHashMap<>();
    int defaultCity;
    List<City> cities = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Series> series = new ArrayList<>();
    List<Car> cars = new ArrayList<>();
    List<Color> colors = new ArrayList<>();
    List<ImageGroup> imageGroups = new ArrayList<>();
    List<ImageSet> images = new ArrayList<>();
    JsonElement template;
    List<Dealer> dealers = new ArrayList<>();
    List<FilterModule> filters = new ArrayList<>();
    String brandFilterKey;
    List<Integer> homeFilters = new ArrayList<>();
    Loan loan;
    List<LoanProduct> loanProducts = new ArrayList<>();
    List<LoanModule> loanConditions = new ArrayList<>();
    /** Per sales-ranking tab (the app's type 0..6): the series levels it ranks. */
    List<List<Integer>> salesRankingLevels = new ArrayList<>();
    Map<String, List<Integer>> hotSearch = new LinkedHashMap<>();
    Map<String, String> searchTypes = new LinkedHashMap<>();
    List<UserSeed> users = new ArrayList<>();

    /** Reads the data file named by yx.server.data (default stubs/server/data.json). */
    static Data load() {
        String location = System.getProperty("yx.server.data", "stubs/server/data.json");
        Path path = Paths.get(location);
        if (!Files.isRegularFile(path)) {
            throw new IllegalStateException("stand-in server data file not found: " + path.toAbsolutePath()
                    + " (set system property yx.server.data)");
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8)) {
            Data data = new Gson().fromJson(reader, Data.class);
            data.check();
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path.toAbsolutePath(), e);
        }
    }

    /** Fails early on references that point nowhere, so a bad data file is found at start. */
    private void check() {
        for (Series s : series) {
            if (brand(s.brand) == null) throw new IllegalStateException("series " + s.id + ": unknown brand " + s.brand);
        }
        for (Car c : cars) {
            if (series(c.series) == null) throw new IllegalStateException("car " + c.id + ": unknown series " + c.series);
        }
        for (Dealer d : dealers) {
            if (city(d.city) == null) throw new IllegalStateException("dealer " + d.id + ": unknown city " + d.city);
            for (List<Double> q : d.quotes) {
                Car c = car(q.get(0).intValue());
                if (c == null || series(c.series).brand != d.brand) {
                    throw new IllegalStateException("dealer " + d.id + ": bad quote for car " + q.get(0));
                }
            }
        }
        for (ImageSet set : images) {
            if (car(set.car) == null) throw new IllegalStateException("image set: unknown car " + set.car);
        }
        if (city(defaultCity) == null) throw new IllegalStateException("unknown defaultCity " + defaultCity);
    }

    City city(int id) {
        for (City c : cities) if (c.id == id) return c;
        return null;
    }

    Brand brand(int id) {
        for (Brand b : brands) if (b.id == id) return b;
        return null;
    }

    Series series(int id) {
        for (Series s : series) if (s.id == id) return s;
        return null;
    }

    Car car(int id) {
        for (Car c : cars) if (c.id == id) return c;
        return null;
    }

    Dealer dealer(int id) {
        for (Dealer d : dealers) if (d.id == id) return d;
        return null;
    }

    FilterModule filter(int moduleId) {
        for (FilterModule m : filters) if (m.moduleId == moduleId) return m;
        return null;
    }

    LoanProduct loanProduct(int id) {
        for (LoanProduct p : loanProducts) if (p.id == id) return p;
        return null;
    }

    String imageGroupName(int id) {
        for (ImageGroup g : imageGroups) if (g.id == id) return g.name;
        return "";
    }

    List<Series> seriesOfBrand(int brandId) {
        List<Series> out = new ArrayList<>();
        for (Series s : series) if (s.brand == brandId) out.add(s);
        return out;
    }

    /** Cars of a series, newest year first, then by guide price. */
    List<Car> carsOf(int seriesId, boolean onlyOnSale) {
        List<Car> out = new ArrayList<>();
        for (Car c : cars) {
            if (c.series == seriesId && (!onlyOnSale || c.onSale)) out.add(c);
        }
        Collections.sort(out, (a, b) -> a.year != b.year ? b.year - a.year : Double.compare(a.guide, b.guide));
        return out;
    }

    boolean seriesOnSale(int seriesId) {
        return !carsOf(seriesId, true).isEmpty();
    }

    List<Dealer> dealersIn(int cityId) {
        List<Dealer> out = new ArrayList<>();
        for (Dealer d : dealers) if (d.city == cityId) out.add(d);
        return out;
    }
}
