/*
 * Holds one progress snapshot: bytes read, total length and whether reading has finished. All
 * fields are final and set only in the constructor, so a thread that receives the event sees the
 * values it was built with.
 */
package com.talderix.yxquoteprice.progress.listener.impl.event;

/**
 * One progress report carried from the reading thread to the main thread.
 */
public class ProgressEvent {
    private final long bytesRead;
    private final long contentLength;
    private final boolean done;

    public ProgressEvent(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
