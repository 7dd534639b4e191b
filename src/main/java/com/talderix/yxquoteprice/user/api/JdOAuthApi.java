package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.user.data.JdDefaultInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * JD第三方授权API
 */
public interface JdOAuthApi {
    /**
     * JD第三方授权
     *
     * @param grantType    授权类型
     * @param clientId     客户端ID
     * @param redirectUri  回调地址Url
     * @param code         临时AuthCode
     * @param state        授权自定义信息
     * @param clientSecret 授权密码
     */
    @POST("/oauth/token")
    Observable<JdDefaultInfo> requestOAuthToken(
            @Query("grant_type") String grantType,
            @Query("client_id") String clientId,
            @Query("redirect_uri") String redirectUri,
            @Query("code") String code,
            @Query("state") String state,
            @Query("client_secret") String clientSecret
    );
}
