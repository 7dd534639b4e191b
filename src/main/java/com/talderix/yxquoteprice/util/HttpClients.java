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

public class HttpClients {


    public static d.w.a_2 createHttpClient() {
        d.b.a_2 httpLoggingInterceptor = new d.b.a_2();
        //指定日志级别
        httpLoggingInterceptor.a(d.b.a_2.a_3.BODY);
        //创建OkHttp
        d.w.a_2 okHttpBuilder = new d.w.a_2();
        //设置请求超时时间
        okHttpBuilder.b(15, TimeUnit.SECONDS);
        okHttpBuilder.a(15, TimeUnit.SECONDS);
        okHttpBuilder.b(new d.t() {


            @Override
            public d.ab a(d.t.a_2 chain) {
                d.ab response = null;
                try {
                    response = chain.a(buildRequest(null, null, chain));
                } catch (SocketTimeoutException | SocketException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }
        });
        if (AppConstants.debug) {
            //添加日志拦截器
            okHttpBuilder.a(httpLoggingInterceptor);
        }
        //设置SSLSocket工程
        final SSLSocketFactory socketFactory = NetworkUtils.createSslSocketFactory();
        if (socketFactory != null) {
            okHttpBuilder.a(socketFactory);
        }
        okHttpBuilder.a();
        return okHttpBuilder;

    }

    public static d.z buildRequest(@Nullable String tokenHeader, @Nullable String userId, @NonNull d.t.a_2 chain) {
        d.z.a_2 builder = chain.a().f();
        builder
                .b("version", "1.1.1")
                .b("devicetype", "Android")
                .b("deviceversion", AppConstants.osVersion)
                .b("Clientversion", AppConstants.channel)
                .b("appchannel", YXQuotePriceApp.getInstance().getAppChannel())
                .b("deviceIdentifier", DeviceIdentifier.getDeviceId2())
                .b("ts", CommonUtils.currentTimestamp());
        int cityId = CityRepository.getInstance().getMyCityId();
        if (cityId != 0) builder.b("cityid", String.valueOf(cityId));
        if (!CommonUtils.isBlankString(tokenHeader)) {
            builder.b("authorization", tokenHeader);
        }
        if (!CommonUtils.isBlankString(userId) && !userId.equals("0")) {
            builder.b("loanuserid", userId);
        }
        if (NetworkUtils.isNetworkConnected()) {
            builder.b("networkstatus", NetworkUtils.getNetworkType());
        }
        //手机型号（deviceId）
        builder.b("devicemodel", AppConstants.deviceId);
        return builder.a();
    }


    public static d.w.a_2 createTokenHttpClient() {
        final d.b.a_2 httpLoggingInterceptor = new d.b.a_2();
        //指定日志级别
        httpLoggingInterceptor.a(d.b.a_2.a_3.BODY);
        //创建OkHttp
        final d.w.a_2 okHttpBuilder = new d.w.a_2();
        //设置请求超时时间
        okHttpBuilder.b(15, TimeUnit.SECONDS);
        okHttpBuilder.a(15, TimeUnit.SECONDS);

        okHttpBuilder.b(new d.t() {
            @Override
            public d.ab a(d.t.a_2 chain) {
                try {
                    String loanUserId = String.valueOf(UserManager.getInstance().readLoanUserId());
                    return chain.a(buildRequest(TokenModel.getInstance().getTokenString(), loanUserId, chain));
                } catch (SocketTimeoutException | SocketException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        if (AppConstants.debug) {
            //添加日志拦截器
            okHttpBuilder.a(httpLoggingInterceptor);
        }
        //设置SSLSocket工程
        final SSLSocketFactory socketFactory = NetworkUtils.createSslSocketFactory();
        if (socketFactory != null) {
            okHttpBuilder.a(socketFactory);
        }
        return okHttpBuilder;
    }

    public static d.w.a_2 createSimpleHttpClient() {
        d.b.a_2 httpLoggingInterceptor = new d.b.a_2();
//        设置日志级别
        httpLoggingInterceptor.a(d.b.a_2.a_3.BODY);
        // 创建okhttp3实例,并设置相关参数
        d.w.a_2 httpBuilder = new d.w.a_2();
        httpBuilder.b(15, TimeUnit.SECONDS);
        httpBuilder.a(15, TimeUnit.SECONDS);
        httpBuilder.b(new d.t() {
            @Override
            public d.ab a(d.t.a_2 chain) {
                d.ab response = null;
                try {
                    response = chain.a(buildRequest(null, null, chain));
                } catch (SocketTimeoutException | SocketException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;

            }
        });
        if (AppConstants.debug) {
            // 为okhttp实例添加日志拦截器
            httpBuilder.a(httpLoggingInterceptor);
        }
        httpBuilder.a();
        return httpBuilder;
    }


}
