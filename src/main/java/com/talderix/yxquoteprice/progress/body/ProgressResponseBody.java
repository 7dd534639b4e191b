package com.talderix.yxquoteprice.progress.body;

import d.ac;
import d.u;

import e.c_2;
import e.e_2;
import e.i;
import e.m;
import e.t;

import com.talderix.yxquoteprice.progress.listener.ProgressListener;

import java.io.IOException;

/**
 * Description:带响应式进度条的Body
 */

public class ProgressResponseBody extends ac {

    private final ac responseBody;
    private final ProgressListener progressListener;

    private e_2 bufferedSource;

    /**
     * progressListener may be null, and reads then pass through unreported.
     */
    public ProgressResponseBody(ac responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public u contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public e_2 source() {
        // The source is created once and cached, so all callers share one stream and one running
        // total. A second wrapper would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = m.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private t wrapSource(t source) {
        return new i(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // This is called on every read, including the final -1, which repeats the last
                // total with finished true. For example, reads of 8192, 8192 and 1000 bytes
                // followed by -1 report 8192, 16384, 17384 and 17384.
                if (progressListener != null) {
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }


}
