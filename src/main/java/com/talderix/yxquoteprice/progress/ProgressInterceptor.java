/*
 * Returns a copy of the given OkHttpClient with one added interceptor that replaces each response
 * body with a ProgressResponseBody, so reading the body reports byte counts to the listener. The
 * client passed in is left unchanged.
 */
package com.talderix.yxquoteprice.progress;

import com.talderix.yxquoteprice.progress.body.ProgressResponseBody;
import com.talderix.yxquoteprice.progress.listener.ProgressListener;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor {

    public static OkHttpClient withProgress(OkHttpClient client,
            final ProgressListener listener) {

       Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Progress is reported only while the caller reads the body, not while the headers
                // arrive.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
            }
        };

        return client.newBuilder().addInterceptor(interceptor).build();
    }
}
