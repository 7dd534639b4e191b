/*
 * Gives Retrofit one response converter for every declared return type, built on the Gson from
 * HttpMethods.buildGson so the app's own adapters apply to every reply.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory: every response body goes through GsonResponseBodyConverter.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(HttpMethods.buildGson());
    }

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // It never returns null, so Retrofit never consults a converter factory added after this
        // one for response bodies.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
