/*
 * Base for per-service HTTP clients. A subclass names its Retrofit service interface as the type
 * argument. Each constructor picks an OkHttp client (the token-carrying, default or connect
 * variant), builds Retrofit with the project's response converter and RxJava adapter, and creates
 * the service proxy from that type argument. Subclasses then build Observables from the service
 * and subscribe through toSubscribe, which applies TokenRefresher's transformer. HttpResultFunc
 * unwraps the BaseHttpResult envelope and turns a missing envelope, a missing head or a
 * non-success status into ApiException.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.ApiConfig;
import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpHead;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.HttpClients;
import com.talderix.yxquoteprice.util.TokenRefresher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.lang.reflect.ParameterizedType;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HttpMethods<T> {
    private final static String TAG = "HttpMethods";
    /**
     * Client selector values for the constructors; any value other than TOKEN selects the default
     * client.
     */
    public static int DEFAULT = 0; //默认
    public static int TOKEN = 1; //token

    //retrofit
    protected Retrofit retrofit;
    //HTTP服务
    protected T service;
    //http head
    protected BaseHttpHead head;

    /**
     * Uses ApiConfig.baseUrl. getTClass runs here, so the runtime class must directly extend a
     * parameterized HttpMethods, for example TokenHttpMethods extends HttpMethods<TokenService>.
     */
    protected HttpMethods(int type) {
        OkHttpClient httpClient = null;
        if (type == TOKEN) {
            httpClient = HttpClients.getWithToken().getClient();
        } else {
            httpClient = HttpClients.getDefault().getClient();
        }

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                //json回调转换
                .addConverterFactory(ResponseConverterFactory.create())
                //Rx转换
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiConfig.baseUrl).build();
        //初始化Http服务
        service = retrofit.create(getTClass());
    }

    /**
     * Same client choice as the one-argument form, but with a caller-supplied base URL.
     */
    protected HttpMethods(int type, String baseUrl) {
        OkHttpClient httpClient = null;
        if (type == TOKEN) {
            httpClient = HttpClients.getWithToken().getClient();
        } else {
            httpClient = HttpClients.getDefault().getClient();
        }

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                //json回调转换
                .addConverterFactory(ResponseConverterFactory.create())
                //Rx转换
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(baseUrl).build();
        //初始化Http服务
        service = retrofit.create(getTClass());
    }

    /**
     * When isCoonnect is true, type is ignored and the connect client is used; when false, this
     * behaves like the two-argument form.
     */
    protected HttpMethods(int type, String baseUrl, boolean isCoonnect) {
        OkHttpClient httpClient = null;
        if (isCoonnect) {
            httpClient = HttpClients.getForConnect().getClient();
        } else {
            if (type == TOKEN) {
                httpClient = HttpClients.getWithToken().getClient();
            } else {
                httpClient = HttpClients.getDefault().getClient();
            }
        }

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                //json回调转换
                .addConverterFactory(ResponseConverterFactory.create())
                //Rx转换
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(baseUrl).build();
        //初始化Http服务
        service = retrofit.create(getTClass());
    }

    /**
     * Builds a Gson that reads dates as "yyyy-MM-dd HH:mm:ss" and routes both Integer and int
     * through IntegerDefault0Adapter.
     */
    public static Gson buildGson() {
        return true ? new GsonBuilder().
                setDateFormat("yyyy-MM-dd HH:mm:ss").
                registerTypeAdapter(Integer.class, new IntegerDefault0Adapter()).
                registerTypeAdapter(int.class, new IntegerDefault0Adapter()). /*注册*/
                create() : null;
    }

    /**
     * 关于泛型的高级用法
     */
    public Class<T> getTClass() {
        // Reads the type argument from the direct superclass's generic signature, which gives
        // TokenService.class for TokenHttpMethods. If the superclass is raw, the cast to
        // ParameterizedType throws ClassCastException.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 用于获取Token数据的方法
     */
    public Observable getTokenObservable(Observable observable) {
        // Hands the given request to TokenRefresher.refreshTokenIfNeeded and returns its result.
        return TokenRefresher.refreshTokenIfNeeded(observable);
    }

    /**
     * First fetches a client-credentials token, which TokenHttpMethods also stores in TokenModel,
     * then switches to the given observable without using the token value.
     */
    public Observable getTokenObservable(final Observable observable, String client_id, String client_secret) {
        return TokenHttpMethods.getInstance().getObservable(client_id, client_secret)
                .flatMap(new Func1<Token, Observable<?>>() {
                    @Override
                    public Observable<?> call(Token token) {
                        return observable;
                    }
                }).onErrorReturn(new Func1() {
                    /**整体的错误拦截*/
                    @Override
                    public Object call(Object throwable) {
                        // Any error, from the token fetch or from the chained request, is replaced
                        // by a generic-code ApiException carrying the timeout text. Throwing
                        // inside onErrorReturn ends the stream with that exception instead of
                        // emitting a value.
                        ApiException exception = new ApiException(ResultCode.ERROR.getCode(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
                        throw exception;
                    }
                });
    }

    /**
     * 用于订阅的方法
     */
    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The method's own T shadows the class's T, so any observable type is accepted.
        // TokenRefresher's transformer is applied before subscribing, and no schedulers are set
        // here.
        observable.compose(TokenRefresher.getTransformer()).subscribe(subscriber);
    }

    /**
     * http解析
     */
    public static class HttpResultFunc<T> implements Func1<BaseHttpResult<T>, T> {
        @Override
        public T call(BaseHttpResult<T> tBaseHttpResult) {
            // A null envelope and a null head fail the same way: a generic-code ApiException with
            // the timeout text.
            if( tBaseHttpResult == null)
            {
                //解析异常，返回错误
                ApiException exception = new ApiException(ResultCode.ERROR.getCode(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
                throw exception;
            }
            BaseHttpHead head = tBaseHttpResult.getHead();
            if (head == null) {
                //解析异常，返回错误
                ApiException exception = new ApiException(ResultCode.ERROR.getCode(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
                throw exception;
            }
            // A blank status code counts as success; otherwise it must equal
            // ResultCode.SUCCESS.toString(). Any other value goes through Integer.parseInt, so a
            // non-numeric status surfaces as NumberFormatException rather than ApiException.
            if (!CommonUtils.isBlankString(head.getStatusCode()) && !head.getStatusCode().equals(ResultCode.SUCCESS.toString())) {
                ApiException exception = new ApiException(Integer.parseInt(head.getStatusCode()), head.getMessage());
                throw exception;
            }
            //返回ResultData中的Data
            return tBaseHttpResult.getData();
        }
    }
}
