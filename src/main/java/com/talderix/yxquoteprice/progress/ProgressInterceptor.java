package com.talderix.yxquoteprice.progress;

import com.talderix.yxquoteprice.progress.body.ProgressResponseBody;
import com.talderix.yxquoteprice.progress.listener.ProgressListener;

import d.ab;
import d.t;
import d.w;

import java.io.IOException;

public class ProgressInterceptor {

    public static w withProgress(w client,
            final ProgressListener listener) {

       t interceptor = new t() {
            @Override
            public ab a(t.a_2 chain) throws IOException {
                ab originalResponse = chain.a(chain.a());
                // Only the body is swapped, so progress is reported as the caller reads it. A body
                // that is never read reports nothing.
                return originalResponse.i().a(new ProgressResponseBody(originalResponse.h(), listener)).a();
            }
        };

        return client.x().a(interceptor).a();
    }
}
