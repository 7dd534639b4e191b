/*
 * Owns one shared OkHttp client and sends form-encoded POSTs stamped with device and session
 * headers. postWithCommonHeaders refreshes the per-user entries of a static header map, copies it
 * under a lock and hands the copy to execute, which sends the call synchronously. Tags set on
 * requests let cancelRequests find and cancel them later. enqueueRequest issues an asynchronous
 * GET through a progress-reporting client, and ResultHandler delivers success or failure callbacks
 * on the main thread.
 */
package com.talderix.yxquoteprice.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.config.AppConstants;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.progress.ProgressInterceptor;
import com.talderix.yxquoteprice.progress.listener.ProgressListener;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {
    //请求头固定数据
    private static final Map<String, String> HEADERS = new HashMap<String, String>();
    //表单
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static volatile HttpClientHelper instance = null;
    private static Handler mainHandler = new ResultHandler(Looper.getMainLooper());

    static {
        // These values are read once when the class loads, so the app instance, AppConstants and
        // the device id must be ready before the first use of this class; later changes to them
        // never reach the map.
        HEADERS.put("version", "1.1.1");
        HEADERS.put("devicetype", "Android");
        HEADERS.put("deviceversion", AppConstants.osVersion);
        HEADERS.put("Clientversion", AppConstants.channel);
        HEADERS.put("devicemodel", AppConstants.deviceId);
        HEADERS.put("appchannel", YXQuotePriceApp.getInstance().getAppChannel());
        HEADERS.put("deviceIdentifier",DeviceIdentifier.getDeviceId2());
    }

    private OkHttpClient httpClient = null;

    private HttpClientHelper() {
        // Sets a 10 s connect timeout, 15 s read and write timeouts, and a response cache of 10 ×
        // 1024 × 1024 = 10,485,760 bytes in the app cache directory.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new CacheInterceptor())
                .cache(new Cache(YXQuotePriceApp.getAppContext().getCacheDir(), 10 * 1024 * 1024))//10M
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        SSLSocketFactory socketFactory = NetworkUtils.createSslSocketFactory();
        // When no factory can be built from the bundled certificate (null), the builder keeps
        // OkHttp's default SSL setup.
        if (socketFactory != null) {
            builder.sslSocketFactory(socketFactory);
        }

        httpClient = builder.build();
    }

    public static HttpClientHelper getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (HttpClientHelper.class) {
                if (instance == null) {
                    instance = new HttpClientHelper();
                }
            }
        }
        return instance;
    }

    public Response postWithCommonHeaders(String url, Map<String, String> params, Object tag) {
        Map<String, String> headers;
        // HEADERS is static and rewritten on every call, so the refresh, the logging and the copy
        // all happen under its lock.
        synchronized (HEADERS) {
        /**loanUserId*/
        String loanUserId = UserManager.getInstance().readLoanUserId();
        // A user id of "0" is treated like an empty one, and the header is dropped.
        if (!StringUtils.isEmpty(loanUserId) && !loanUserId.equals("0")) {
            HEADERS.put("loanuserid", loanUserId);
        } else {
            HEADERS.remove("loanuserid");
        }

        /**token*/
        String tokenString = TokenModel.getInstance().getTokenString();
        // Only whether a token exists is logged, never its value.
        AppLog.info("http_trace","token="+(StringUtils.isEmpty(tokenString) ? "" : "***"));
        if (!StringUtils.isEmpty(tokenString)) {
            AppLog.info("http_trace","put token=***");
            HEADERS.put("authorization", tokenString);
        } else {
            HEADERS.remove("authorization");
        }

        /**cityId*/
        if (CityRepository.getInstance().isMyCityUnset()) {
            HEADERS.remove("cityid");
        } else {
            HEADERS.put("cityid", String.valueOf(CityRepository.getInstance().getMyCityId()));
        }

        /**network_state*/
        if (NetworkUtils.isNetworkConnected()) {
            HEADERS.put("networkstatus", NetworkUtils.getNetworkType());
            AppLog.info("http_trace","network status="+NetworkUtils.getNetworkType());
        }

        for (Map.Entry<String,String> entry : HEADERS.entrySet()) {
            // 不输出令牌内容
            String value = "authorization".equals(entry.getKey()) ? "***" : entry.getValue();
            AppLog.info("http_trace", entry.getKey() + "=" + value);
        }
        // The snapshot lets the request run outside the lock, so concurrent callers don't wait on
        // the network or see each other's header changes mid-request.
        headers = new HashMap<String, String>(HEADERS);
        }
        return execute(url, params, headers, tag);

    }

    /**
     * Headers are applied with header(), which replaces rather than adds, and the tag is what
     * cancelRequests matches on.
     */
    public Response execute(String url, Map<String, String> params, Map<String, String> headers, Object tag) {
        //构建请求formBody
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        //构建请求
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(formBodyBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }

        if (tag != null) {
            requestBuilder.tag(tag);
        }

        //发送
        Response response = null;
        try {
            // execute() blocks the calling thread, so this must run off the main thread. Null is
            // returned on any IOException, and the caller must close a non-null Response.
            response = httpClient.newCall(requestBuilder.build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public void cancelRequests(Object tag) {
        if (tag != null) {
            // Queued and running calls are scanned separately, tags are compared with equals, and
            // a null tag cancels nothing.
            for (Call call : httpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : httpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public void enqueueRequest(String url, ProgressListener listener, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Unlike the POST path, this GET carries no common headers or form body and is enqueued
        // asynchronously.
        ProgressInterceptor.withProgress(httpClient, listener)
                .newCall(request)
                .enqueue(callback);
    }

    public static interface ResultCallback {
        void onSuccess(Object result);

        void onFailure();
    }


    private static class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Object[] with the result at index 0 and a ResultCallback at index
            // 1. A what of 1 means success and 0 means failure; arrays shorter than two and other
            // codes are ignored.
            Object[] result = (Object[]) msg.obj;
            switch (msg.what) {
                case 1://成功
                    if (result.length > 1) {
                        ResultCallback callback = (ResultCallback) result[1];
                        if (callback != null) {
                            callback.onSuccess(result[0]);
                        }
                    }
                    break;
                case 0://错误
                    if (result.length > 1) {
                        ResultCallback callback = (ResultCallback) result[1];
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + 60 * 60 * 24 * 30)//30天的缓存
                    .build();

        }
    }

}
