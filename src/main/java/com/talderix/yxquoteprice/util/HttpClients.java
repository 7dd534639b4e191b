/*
 * Builds and caches the OkHttp clients the app uses for its HTTP calls. Each client comes from a
 * builder method that sets 15-second read and connect timeouts and adds a network interceptor.
 * That interceptor passes every outgoing request through buildRequest, which stamps the shared
 * device, app and city headers. The token client also reads the stored token and loan user id on
 * each request, and the connect client leaves out the custom SSL socket factory. The static
 * getters create each client once, on first use, and share it after that.
 */
package com.talderix.yxquoteprice.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.config.AppConstants;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClients {
    /**
     * Each field is filled once by its synchronized getter and then reused, so every caller of one
     * getter shares a single OkHttpClient with its connection pool and interceptors.
     */
    private static HttpClients sDefault, sWithToken, sForConnect;
    /**
     * Built once in the constructor from the builder passed in; later changes to that builder do
     * not reach this client.
     */
    private final OkHttpClient client;

    private HttpClients(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Common headers, no token. */
    public static synchronized HttpClients getDefault() {
        if (sDefault == null) sDefault = new HttpClients(createHttpClient());
        return sDefault;
    }

    /** Common headers plus authorization and loanuserid. */
    public static synchronized HttpClients getWithToken() {
        if (sWithToken == null) sWithToken = new HttpClients(createTokenHttpClient());
        return sWithToken;
    }

    /** Common headers, default TLS (no pinned certificate): for third-party hosts. */
    public static synchronized HttpClients getForConnect() {
        if (sForConnect == null) sForConnect = new HttpClients(createSimpleHttpClient());
        return sForConnect;
    }

    /**
     * Headers come from buildRequest with no token or user id. Logging is added only in debug
     * builds. NetworkUtils' SSL socket factory is used when it returns one; otherwise the platform
     * default TLS applies.
     */
    public static OkHttpClient.Builder createHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //指定日志级别
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //创建OkHttp
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        //设置请求超时时间
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // A network interceptor rewrites the request when it is actually sent, so values such as
        // ts and networkstatus reflect that moment. Socket errors are rethrown as they are; other
        // IOExceptions are printed and then rethrown, so the caller still sees every failure.
        okHttpBuilder.addNetworkInterceptor(new Interceptor() {


            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = null;
                try {
                    response = chain.proceed(buildRequest(null, null, chain));
                } catch (SocketTimeoutException | SocketException e) {
                    throw e;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                return response;
            }
        });
        // Added as an application interceptor, it runs before the network interceptor above, so
        // the logged request does not show the headers buildRequest adds. Level BODY logs full
        // request and response bodies.
        if (AppConstants.debug) {
            //添加日志拦截器
            okHttpBuilder.addInterceptor(httpLoggingInterceptor);
        }
        //设置SSLSocket工程
        final SSLSocketFactory socketFactory = NetworkUtils.createSslSocketFactory();
        // With a null factory the builder keeps OkHttp's default socket factory.
        if (socketFactory != null) {
            okHttpBuilder.sslSocketFactory(socketFactory);
        }
        okHttpBuilder.build();
        return okHttpBuilder;

    }

    /**
     * Copies the chain's current request and appends the common headers. addHeader appends rather
     * than replaces, so a header the caller already set under the same name is sent twice.
     */
    public static Request buildRequest(@Nullable String tokenHeader, @Nullable String userId, @NonNull Interceptor.Chain chain) {
        Request.Builder builder = chain.request().newBuilder();
        builder
                .addHeader("version", "1.1.1")
                .addHeader("devicetype", "Android")
                .addHeader("deviceversion", AppConstants.osVersion)
                .addHeader("Clientversion", AppConstants.channel)
                .addHeader("appchannel", YXQuotePriceApp.getInstance().getAppChannel())
                .addHeader("deviceIdentifier", DeviceIdentifier.getDeviceId2())
                .addHeader("ts", CommonUtils.currentTimestamp());
        // A city id of 0 is treated as no city, and the cityid header is left out.
        int cityId = CityRepository.getInstance().getMyCityId();
        if (cityId != 0) builder.addHeader("cityid", String.valueOf(cityId));
        if (!CommonUtils.isBlankString(tokenHeader)) {
            builder.addHeader("authorization", tokenHeader);
        }
        // A blank id or "0" is skipped: "0" gives no loanuserid header, while "123" adds
        // loanuserid: 123.
        if (!CommonUtils.isBlankString(userId) && !userId.equals("0")) {
            builder.addHeader("loanuserid", userId);
        }
        // networkstatus is sent only while a connection is reported.
        if (NetworkUtils.isNetworkConnected()) {
            builder.addHeader("networkstatus", NetworkUtils.getNetworkType());
        }
        //手机型号（deviceId）
        builder.addHeader("devicemodel", AppConstants.deviceId);
        return builder.build();
    }


    /**
     * Same setup as createHttpClient, but the interceptor also passes the stored token and loan
     * user id to buildRequest, adding authorization and loanuserid.
     */
    public static OkHttpClient.Builder createTokenHttpClient() {
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //指定日志级别
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //创建OkHttp
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        //设置请求超时时间
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);

        okHttpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                try {
                    // Both values are read on every request, not once, so a token that
                    // TokenRefresher stores after a refresh is sent by the next attempt, including
                    // a retried one.
                    String loanUserId = String.valueOf(UserManager.getInstance().readLoanUserId());
                    return chain.proceed(buildRequest(TokenModel.getInstance().getTokenString(), loanUserId, chain));
                } catch (SocketTimeoutException | SocketException e) {
                    throw e;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        });
        if (AppConstants.debug) {
            //添加日志拦截器
            okHttpBuilder.addInterceptor(httpLoggingInterceptor);
        }
        //设置SSLSocket工程
        final SSLSocketFactory socketFactory = NetworkUtils.createSslSocketFactory();
        if (socketFactory != null) {
            okHttpBuilder.sslSocketFactory(socketFactory);
        }
        return okHttpBuilder;
    }

    /**
     * Same headers and timeouts as createHttpClient, without a token. It never calls
     * sslSocketFactory, so connections use the platform default trust.
     */
    public static OkHttpClient.Builder createSimpleHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
//        设置日志级别
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 创建okhttp3实例,并设置相关参数
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(15, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = null;
                try {
                    response = chain.proceed(buildRequest(null, null, chain));
                } catch (SocketTimeoutException | SocketException e) {
                    throw e;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                return response;

            }
        });
        if (AppConstants.debug) {
            // 为okhttp实例添加日志拦截器
            httpBuilder.addInterceptor(httpLoggingInterceptor);
        }
        httpBuilder.build();
        return httpBuilder;
    }


}
