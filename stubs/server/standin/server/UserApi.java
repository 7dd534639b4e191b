/* Stand-in for the app's backend: accounts and sign-in - SMS codes (sent to the server's log as
 * an SMS gateway would), code / password / third-party login, the token issuer (/issuer/Issuer),
 * profile, password, avatar upload, feedback and favourite series and cars. Replies carry
 * user.data.User with Telphone, LoanUserID, CertificateNumber and CreditCardNumber in AesUtils
 * hex form and Address, RealName in its Base64 form, as UserManager.updateUser decrypts them. */
package standin.server;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * Serves the account endpoints from the in-memory State it shares with the server. register binds
 * each path to a handler; paths registered with server.user have r.user set to the signed-in
 * account. GetCode stores a six-digit code per mobile that expires after ten minutes. ByCode and
 * ByThirdBindPhone use the code up, while CheckCode leaves it valid, and the first verified use of
 * a mobile opens an account. issueToken accepts a user's secret or password md5 as client_secret
 * and stores the token. The login and profile replies are built by userJson, which encrypts the
 * protected fields.
 */
final class UserApi {
    /** How long an SMS code stays valid. */
    static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;

    private final StandInServer server;
    private final Data data;
    private final Catalog catalog;
    private final State state;

    UserApi(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.catalog = server.catalog;
        this.state = server.state;
    }

    void register() {
        server.open("/user/Api/Login/GetCode", this::sendCode);
        server.open("/user/Api/Login/ByCode", this::loginByCode);
        server.open("/user/Api/Login/ByPwd", this::loginByPassword);
        server.open("/user/Api/Login/CheckCode", this::checkCode);
        server.open("/user/Api/Login/GetThirdParty", this::loginByThirdParty);
        server.open("/user/Api/Login/ByThirdBindPhone", this::bindThirdParty);
        server.user("/user/Api/User/GetUserInfo", r -> userJson(r.user));
        server.user("/user/Api/User/UpdateUserInfo", this::updateProfile);
        server.user("/user/Api/User/SetPassword", this::setPassword);
        server.user("/user/Api/User/UploadPhoto", this::uploadPhoto);
        server.user("/user/Api/User/Feedback", this::feedback);
        server.user("/quoteappopenapi/Api/home/addloanuserfavoritecar", this::addFavoriteCar);
        server.user("/quoteappopenapi/Api/home/deleteloanuserfavoritecar", this::deleteFavoriteCars);
        server.user("/quoteappopenapi/Api/home/getloanuserfavoritecarlist", this::favoriteCars);
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accounts listed in the data file (password given in plain text there). */
    void seedUsers() {
        for (Data.UserSeed seed : data.users) {
            State.User u = new State.User();
            u.id = seed.id;
            u.mobile = seed.mobile;
            u.pwdHash = seed.password == null || seed.password.isEmpty() ? null : md5Hex(seed.password);
            u.secret = state.randomHex(16);
            u.nickName = seed.nickName == null ? "" : seed.nickName;
            u.gender = seed.gender == null ? "" : seed.gender;
            u.birthday = seed.birthday == null ? "" : seed.birthday;
            u.constellation = seed.constellation == null ? "" : seed.constellation;
            u.address = seed.address == null ? "" : seed.address;
            u.realName = seed.realName == null ? "" : seed.realName;
            u.cityId = seed.cityId;
            for (Map.Entry<String, String> e : seed.thirdParty.entrySet()) u.thirdParty.put(Integer.parseInt(e.getKey()), e.getValue());
            u.created = System.currentTimeMillis();
            state.users.put(u.id, u);
            state.nextUserId = Math.max(state.nextUserId, u.id + 1);
        }
    }

    /** user.data.User for the caller. */
    JsonObject userJson(State.User u) {
        Data.City city = data.city(u.cityId);
        return Json.obj(
                "Email", u.email,
                "Name", u.name.isEmpty() ? u.realName : u.name,
                "Gender", u.gender,
                "Birthday", u.birthday,
                "Pwd", u.clientSecret(),
                "Address", Aes.encryptBase64(u.address),
                "HeadPortrait", u.headPortrait,
                "Constellation", u.constellation,
                "NickName", u.nickName,
                "Telphone", Aes.encryptHex(u.mobile),
                "LoanUserID", Aes.encryptHex(String.valueOf(u.id)),
                "JDOpenID", u.thirdParty.get(4),
                "WeixinOpenID", u.thirdParty.get(2),
                "QQOpenID", u.thirdParty.get(1),
                "SinaOpenID", u.thirdParty.get(3),
                "RealName", Aes.encryptBase64(u.realName),
                "CertificateType", 0,
                "CertificateNumber", Aes.encryptHex(""),
                "CertificateImgPlues", "",
                "CertificateImgMinus", "",
                "ProvinceId", city == null ? 0 : city.id / 100,
                "CityID", u.cityId,
                "ProvinceName", "",
                "CityName", city == null ? "" : city.name,
                "IsAuth", u.realName.isEmpty() ? 0 : 1,
                "IsQualification", 0,
                "CreditCardNumber", Aes.encryptHex(""),
                "CreditCardBankName", "",
                "CreditCardBankLogo", "",
                "SetPwdTag", u.pwdHash == null ? 0 : 1);
    }

    // ---- token -----------------------------------------------------------------------------------

    /**
     * /issuer/Issuer (multipart or form): client_credentials for a loan user (client_id = the
     * LoanUserID as the app holds it, encrypted or plain; client_secret = that user's Pwd), or
     * for the app's anonymous client (no client_id, or "0"). Answers a raw Token, not an envelope;
     * refused credentials get HTTP 400 with an OAuth error.
     */
    String[] issueToken(Request r) {
        if (!"client_credentials".equals(r.text("grant_type", "").trim())) {
            return new String[] {"400", "{\"error\":\"unsupported_grant_type\"}"};
        }
        String clientId = Aes.decryptField(r.text("client_id", "")).trim();
        int userId = 0;
        if (!clientId.isEmpty() && !clientId.equals("0")) {
            State.User user = null;
            try {
                user = state.users.get(Integer.parseInt(clientId));
            } catch (NumberFormatException ignored) {
                // unknown client
            }
            String secret = r.text("client_secret", "").trim();
            String plainSecret = Aes.decryptField(secret);
            if (user == null || !(matches(user, secret) || matches(user, plainSecret))) {
                StandInServer.LOG.info("token refused for client " + clientId);
                return new String[] {"400", "{\"error\":\"invalid_client\"}"};
            }
            userId = user.id;
        }
        State.Token token = new State.Token();
        token.accessToken = state.randomHex(20);
        token.userId = userId;
        token.expiresAt = System.currentTimeMillis() + server.tokenTtlSeconds * 1000L;
        token.scope = r.text("scope", "");
        state.tokens.put(token.accessToken, token);
        JsonObject reply = Json.obj("AccessToken", token.accessToken, "TokenType", "Bearer",
                "ExpiresIn", String.valueOf(server.tokenTtlSeconds), "Scope", token.scope);
        return new String[] {"200", Json.GSON.toJson(reply)};
    }

    private static boolean matches(State.User user, String secret) {
        return !secret.isEmpty() && (secret.equals(user.secret) || secret.equalsIgnoreCase(user.pwdHash));
    }

    // ---- SMS codes and login ---------------------------------------------------------------------

    /** Issues a 6-digit code for Mobile (AES) and hands it to the "SMS gateway" (the log). */
    private Object sendCode(Request r) throws ApiError {
        String mobile = DealerApi.mobile(r.required("Mobile"));
        State.SmsCode code = new State.SmsCode();
        code.code = String.format(Locale.ROOT, "%06d", state.random.nextInt(1000000));
        code.sentAt = System.currentTimeMillis();
        code.expiresAt = code.sentAt + CODE_LIFETIME_MILLIS;
        state.codes.put(mobile, code);
        StandInServer.LOG.info("SMS gateway: to " + mobile + ": 您的验证码是" + code.code + "，10分钟内有效。");
        return null;
    }

    /** Checks the last code sent to mobile; a used-up code (consume) can not be used again. */
    private void verifyCode(String mobile, String code, boolean consume) throws ApiError {
        State.SmsCode sent = state.codes.get(mobile);
        if (sent == null || code == null || !sent.code.equals(code.trim())) {
            throw new ApiError(ApiError.CODE_ERROR, "验证码错误");
        }
        if (sent.expiresAt < System.currentTimeMillis()) {
            state.codes.remove(mobile);
            throw new ApiError(ApiError.CODE_ERROR, "验证码已过期，请重新获取");
        }
        if (consume) state.codes.remove(mobile);
    }

    /** The account of a verified mobile number, opened on first use. */
    private State.User account(String mobile, Request r) throws ApiError {
        State.User user = state.userByMobile(mobile);
        if (user == null) {
            user = state.newUser(mobile, catalog.city(r));
            StandInServer.LOG.info("new account " + user.id + " for " + mobile);
        }
        return user;
    }

    private Object loginByCode(Request r) throws ApiError {
        String mobile = DealerApi.mobile(r.required("Mobile"));
        verifyCode(mobile, r.required("Code"), true);
        return userJson(account(mobile, r));
    }

    /** Pwd is the md5 hex of the password (CommonUtils.md5Hex). */
    private Object loginByPassword(Request r) throws ApiError {
        String mobile = DealerApi.mobile(r.required("Mobile"));
        State.User user = state.userByMobile(mobile);
        if (user == null) throw new ApiError(ApiError.PHONE_ERROR, "该手机号尚未注册");
        String pwd = r.required("Pwd");
        if (user.pwdHash == null || !user.pwdHash.equalsIgnoreCase(pwd)) {
            throw new ApiError(ApiError.PASSWORD_ERROR, "密码错误");
        }
        return userJson(user);
    }

    /** Checks the code without using it up (the loan screen logs in with the same code next). */
    private Object checkCode(Request r) throws ApiError {
        String mobile = DealerApi.mobile(r.required("Mobile"));
        verifyCode(mobile, r.required("code"), false);
        return userJson(account(mobile, r));
    }

    private Object loginByThirdParty(Request r) throws ApiError {
        int type = r.intField("ThirdType", 0);
        String openId = r.required("OpenID");
        State.User user = state.userByThirdParty(type, openId);
        if (user == null) throw new ApiError(ApiError.NO_DATA, "该账号尚未绑定手机号");
        return userJson(user);
    }

    private Object bindThirdParty(Request r) throws ApiError {
        String mobile = DealerApi.mobile(r.required("Mobile"));
        int type = r.intField("ThirdType", 0);
        String openId = r.required("OpenID");
        if (type <= 0) throw ApiError.bad("第三方类型不正确");
        verifyCode(mobile, r.required("Code"), true);
        State.User other = state.userByThirdParty(type, openId);
        State.User user = account(mobile, r);
        if (other != null && other != user) throw ApiError.bad("该第三方账号已绑定其他手机号");
        user.thirdParty.put(type, openId);
        return userJson(user);
    }

    // ---- profile ---------------------------------------------------------------------------------

    /** Saves the fields sent (absent ones keep their value); Address comes AES-Base64 encrypted. */
    private Object updateProfile(Request r) throws ApiError {
        State.User u = r.user;
        if (r.field("NickName") != null) {
            String nick = r.field("NickName").trim();
            if (nick.isEmpty()) throw ApiError.bad("昵称不能为空");
            u.nickName = nick;
        }
        if (r.field("Birthday") != null) u.birthday = r.field("Birthday").trim();
        if (r.field("Constellation") != null) u.constellation = r.field("Constellation").trim();
        if (r.field("Address") != null) u.address = Aes.decryptField(r.field("Address"));
        if (r.has("CityID")) {
            int cityId = r.intField("CityID", 0);
            if (cityId != 0 && data.city(cityId) == null) throw ApiError.bad("城市不存在");
            u.cityId = cityId;
        }
        if (r.field("Gender") != null) u.gender = r.field("Gender").trim();
        return userJson(u);
    }

    /** NewPassword is AesUtils.encryptValue(password) (Base64); stored as its md5 hex for ByPwd. */
    private Object setPassword(Request r) throws ApiError {
        String password = Aes.decryptField(r.required("NewPassword"));
        if (password.length() < 6) throw ApiError.bad("密码至少6位");
        r.user.pwdHash = md5Hex(password);
        return userJson(r.user);
    }

    /** Multipart part PCHeadPicture: stored and served under /upload/; answers its URL. */
    private Object uploadPhoto(Request r) throws ApiError {
        byte[] image = r.files.get("pcheadpicture");
        if (image == null || image.length == 0) throw ApiError.bad("请选择头像图片");
        String path = "/upload/avatar/" + r.user.id + "-" + (state.uploads.size() + 1) + ".png";
        state.uploads.put(path, image);
        r.user.headPortrait = catalog.url(path);
        return r.user.headPortrait;
    }

    private Object feedback(Request r) throws ApiError {
        String question = r.required("Question");
        Map<String, String> entry = new java.util.LinkedHashMap<>();
        entry.put("userId", String.valueOf(r.user.id));
        entry.put("question", question);
        entry.put("time", Json.time(System.currentTimeMillis()));
        state.feedback.add(entry);
        return Json.obj("Msg", "感谢您的反馈（第" + state.feedback.size() + "条），我们会尽快处理");
    }

    // ---- favourite series and cars -----------------------------------------------------------

    /** csid adds a series, carid a car. */
    private Object addFavoriteCar(Request r) throws ApiError {
        int carId = r.intField("carid", 0);
        int csId = r.intField("csid", 0);
        if (carId != 0) csId = catalog.car(carId).series;
        else catalog.series(csId);
        final int series = csId;
        List<State.FavoriteCar> favorites = state.favoriteCarsOf(r.user.id);
        favorites.removeIf(f -> f.carId == carId && f.csId == series);
        State.FavoriteCar f = new State.FavoriteCar();
        f.csId = series;
        f.carId = carId;
        f.time = System.currentTimeMillis();
        favorites.add(0, f);
        return true;
    }

    /**
     * Removes the series in csid and the cars in carid (comma lists); isdelall clears every
     * favourite of delalltype (1 series, 2 cars, other = both).
     */
    private Object deleteFavoriteCars(Request r) throws ApiError {
        List<State.FavoriteCar> favorites = state.favoriteCarsOf(r.user.id);
        int before = favorites.size();
        if (r.boolField("isdelall", false)) {
            int type = r.intField("delalltype", 0);
            favorites.removeIf(f -> type == 1 ? f.carId == 0 : type == 2 ? f.carId != 0 : true);
        } else {
            List<Integer> series = r.idList("csid");
            List<Integer> cars = r.idList("carid");
            favorites.removeIf(f -> (f.carId == 0 && series.contains(f.csId)) || (f.carId != 0 && cars.contains(f.carId)));
        }
        if (favorites.size() == before) throw ApiError.noData("可删除的收藏");
        return true;
    }

    /** user.data.FavoriteCarInfo list: choosetype 1 series, 2 cars; newest first. */
    private Object favoriteCars(Request r) throws ApiError {
        int type = r.intField("choosetype", 1);
        int city = catalog.city(r);
        List<Object> rows = new ArrayList<>();
        for (State.FavoriteCar f : state.favoriteCarsOf(r.user.id)) {
            if ((type == 1) != (f.carId == 0)) continue;
            Data.Series s = data.series(f.csId);
            String name;
            String price;
            if (f.carId == 0) {
                List<Data.Car> cars = data.carsOf(s.id, true);
                if (cars.isEmpty()) cars = data.carsOf(s.id, false);
                double[] range = Catalog.guideRange(cars);
                name = s.name;
                price = range == null ? "暂无报价" : Json.wanRange(range[0], range[1]);
            } else {
                Data.Car car = data.car(f.carId);
                name = catalog.carTitle(car);
                price = Json.wan(catalog.price(car, city)) + "万";
            }
            rows.add(Json.obj("carid", f.carId, "csid", f.csId, "showPicture", catalog.url(s.img), "showCarName", name,
                    "showPriceText", price, "createTime", Json.time(f.time)));
        }
        if (rows.isEmpty()) throw ApiError.noData(type == 1 ? "收藏的车系" : "收藏的车款");
        return rows;
    }
}
