package com.talderix.yxquoteprice.networkrequest.http;

import okhttp3.RequestBody;

import java.util.Map;
import java.util.Objects;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface WarningMessageService {
    /**
     * The declared result type is java.util.Objects, matching the subscriber type in
     * WarningMessageHttpMethods.
     */
    @Multipart
    @POST("/App/Api/Collect/WarningMessage")
    Observable<Objects> getWarningMessage(@PartMap Map<String, RequestBody> parameters);
}
