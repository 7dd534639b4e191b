package com.talderix.yxquoteprice.networkrequest.http;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface WarningMessageService {
    /**
     * The declared result type is Object (the reply's Body), matching the subscriber type in
     * WarningMessageHttpMethods.
     */
    @Multipart
    @POST("/App/Api/Collect/WarningMessage")
    Observable<Object> getWarningMessage(@PartMap Map<String, RequestBody> parameters);
}
