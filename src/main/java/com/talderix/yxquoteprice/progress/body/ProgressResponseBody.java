/*
 * Wraps an OkHttp response body so that each read through its source reports the running byte
 * count, the total length and an end flag to a ProgressListener. Content type and length come
 * straight from the wrapped body. The source is wrapped once and cached, so all reads share one
 * running count.
 */
package com.talderix.yxquoteprice.progress.body;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import com.talderix.yxquoteprice.progress.listener.ProgressListener;

import java.io.IOException;

/**
 * Description:带响应式进度条的Body
 */

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls return the same stream and the byte count does
        // not restart.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // The listener may be null, in which case nothing is reported. The total is -1
                    // when the length is unknown, and finished is true only on the read that hits
                    // the end; for example, a 10-byte body read as 6 and then 4 bytes reports
                    // (6,10,false), (10,10,false) and then (10,10,true).
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }


}
