package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.JdDefaultInfo;
import com.talderix.yxquoteprice.user.state.JdInfoHolder;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * JD第三方访问网络接口的HttpMethods
 */
public class JdOAuthMethods extends HttpMethods<JdOAuthApi> {
    /**
     * JD OAuth host; the system property yx.jd.oauth.base replaces it (declared before instance,
     * which the constructor reads it for).
     */
    public static final String BASE_URL = System.getProperty("yx.jd.oauth.base", "https://oauth.jd.com");
    private static JdOAuthMethods instance = new JdOAuthMethods();

    /**
     * Talks to the JD OAuth host instead of the app's own server, with no token wrapping.
     */
    private JdOAuthMethods() {
        super(DEFAULT, BASE_URL, true);
    }

    public static JdOAuthMethods getInstance() {
        return instance;
    }

    public Observable fetchJdToken(String grantType, String clientId, String redirectUri,
                                   String code, String state, String clientSecret) {
        // The raw JdDefaultInfo is returned, not a BaseHttpResult, so no HttpResultFunc applies.
        return service.requestOAuthToken(grantType, clientId, redirectUri, code, state, clientSecret)
                .map(new Func1<JdDefaultInfo, JdDefaultInfo>() {
                    @Override
                    public JdDefaultInfo call(JdDefaultInfo jdDefaultInfo) {
                        // On each emission the response replaces the one in JdInfoHolder before
                        // the subscriber sees it. Nothing is stored unless the Observable is
                        // subscribed.
                        JdInfoHolder.getInstance().setJdInfo(jdDefaultInfo);
                        return jdDefaultInfo;
                    }
                });
    }

    /**
     * 请求JDToken
     *
     * @param subscriber
     * @param grantType    授权类型
     * @param clientId     客户端ID
     * @param redirectUri  回调地址Url
     * @param code         临时AuthCode
     * @param state        授权自定义信息
     * @param clientSecret 授权密码
     */
    public void requestJdToken(Subscriber<JdDefaultInfo> subscriber, String grantType, String clientId, String redirectUri,
                               String code, String state, String clientSecret) {
        toSubscribe(fetchJdToken(grantType,clientId,redirectUri,code,state,clientSecret),subscriber);
    }
}
