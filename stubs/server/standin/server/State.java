/* Stand-in for the app's backend: what it stores while it runs (accounts, tokens, SMS codes,
 * favourites, enquiries, loan orders, feedback, warning reports, device reports, analytics
 * events, uploaded avatars). Kept in memory; the handlers hold the StandInServer lock. */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class State {

    static final class User {
        int id;
        String mobile;
        /** md5 hex (lower case) of the login password, as the app sends it to ByPwd; null = none. */
        String pwdHash;
        /** Client secret given out before a password is set. */
        String secret;
        String nickName = "";
        String gender = "";
        String birthday = "";
        String constellation = "";
        String address = "";
        String realName = "";
        /** The name last given in an enquiry or loan order (prefills those forms). */
        String name = "";
        String email = "";
        String headPortrait = "";
        int cityId;
        /** ThirdType (1 QQ, 2 WeChat, 3 Weibo, 4 JD, 7 Baidu) -> OpenID. */
        Map<Integer, String> thirdParty = new LinkedHashMap<>();
        long created;

        /** The value the app stores as Pwd and sends back as client_secret. */
        String clientSecret() {
            return pwdHash != null ? pwdHash : secret;
        }
    }

    static final class Token {
        String accessToken;
        /** 0 for the app's anonymous client. */
        int userId;
        long expiresAt;
        String scope;
    }

    static final class SmsCode {
        String code;
        long sentAt;
        long expiresAt;
    }

    static final class FavoriteCar {
        int csId;
        /** 0 when the whole series is the favourite. */
        int carId;
        long time;
    }

    static final class FavoriteVendor {
        int carId;
        int vendorId;
        String bizmode;
        String vendorName;
        String carName;
        String carPrice;
        String vendorAddress;
        long time;
    }

    static final class Enquiry {
        long id;
        int userId;
        String mobile;
        String name;
        int carId;
        int dealerId;
        String pageUrl;
        long time;
    }

    static final class Order {
        String orderId;
        int userId;
        int carId;
        String carPrice;
        String mobile;
        String userName;
        /** [packageId, productId] per ordered product. */
        List<int[]> products = new ArrayList<>();
        String source;
        String channel;
        String from;
        long time;
        Map<Integer, Integer> qualification;
        int certificateType;
        String certificateNumber;
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    int nextUserId = 100001;
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, SmsCode> codes = new LinkedHashMap<>();
    final Map<Integer, List<FavoriteCar>> favoriteCars = new LinkedHashMap<>();
    final Map<Integer, List<FavoriteVendor>> favoriteVendors = new LinkedHashMap<>();
    final List<Enquiry> enquiries = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> warnings = new ArrayList<>();
    final List<Map<String, String>> deviceReports = new ArrayList<>();
    final List<JsonObject> analyticsEvents = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** JD OAuth code -> JD uid, until /oauth/token takes it. */
    final Map<String, String> jdCodes = new LinkedHashMap<>();

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    User userByThirdParty(int type, String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.thirdParty.get(type))) return u;
        }
        return null;
    }

    User newUser(String mobile, int cityId) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.secret = randomHex(16);
        u.cityId = cityId;
        u.nickName = "用户" + mobile.substring(mobile.length() - 4);
        u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    List<FavoriteCar> favoriteCarsOf(int userId) {
        List<FavoriteCar> list = favoriteCars.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            favoriteCars.put(userId, list);
        }
        return list;
    }

    List<FavoriteVendor> favoriteVendorsOf(int userId) {
        List<FavoriteVendor> list = favoriteVendors.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            favoriteVendors.put(userId, list);
        }
        return list;
    }
}
