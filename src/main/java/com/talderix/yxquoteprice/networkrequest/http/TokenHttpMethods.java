/*
 * Singleton client for the token endpoint, built on the default client rather than the
 * token-carrying one. getObservable posts a client-credentials multipart form and stores each
 * returned token in TokenModel, which persists it. getToken rejects blank credentials and
 * subscribes through the base class's toSubscribe.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.util.CommonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TokenHttpMethods extends HttpMethods<TokenService> {
    /**
     * Created when the class is initialized, so the Retrofit setup runs the first time
     * TokenHttpMethods is used.
     */
    private static TokenHttpMethods instance = new TokenHttpMethods();

    private TokenHttpMethods() {
        super(HttpMethods.DEFAULT);
    }

    public static TokenHttpMethods getInstance() {
        return instance;
    }

    /**
     * 获取Observable对象
     */
    public Observable getObservable(String client_id, String client_secret) {
        Map<String, RequestBody> parameters = new HashMap<String, RequestBody>();
        parameters.put("client_id", RequestBody.create(MediaType.parse("multipart/form-data"), client_id));
        parameters.put("client_secret", RequestBody.create(MediaType.parse("multipart/form-data"), client_secret));
        parameters.put("scope", RequestBody.create(MediaType.parse("multipart/form-data"), "http://localhost/"));
        parameters.put("grant_type", RequestBody.create(MediaType.parse("multipart/form-data"), "client_credentials"));
        // The map step runs for every emission, so each successful response replaces and saves the
        // token in TokenModel before subscribers see it.
        return service.getToken(parameters)
        .map(new Func1<Token, Token>() {
            @Override
            public Token call(Token token) {
                TokenModel.getInstance().setToken(token);
                return token;
            }
        });
    }

    public void getToken(Subscriber<Token> subscriber, String client_id, String client_secret) {
        // A blank id or secret returns silently: nothing is subscribed, so the subscriber gets
        // neither onError nor onCompleted.
        if (CommonUtils.isBlankString(client_id) || CommonUtils.isBlankString(client_secret)) {
            return;
        }
        Observable observable = getObservable(client_id, client_secret);
        toSubscribe(observable, subscriber);
    }
}
