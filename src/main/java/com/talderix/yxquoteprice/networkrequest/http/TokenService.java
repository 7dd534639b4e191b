/*
 * Retrofit interface for the token issuer: a single multipart POST whose parts come from a map the
 * caller builds, with the reply parsed as Token.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.networkrequest.data.Token;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface TokenService {

    @Multipart
    @POST("/issuer/Issuer")
    Observable<Token> getToken(@PartMap Map<String, RequestBody> parameters);
}
