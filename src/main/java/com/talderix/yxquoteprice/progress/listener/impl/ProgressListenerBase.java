/*
 * Adapts ProgressListener calls, which ProgressResponseBody makes on the reading thread, into
 * main-thread onStart, onUpdate and onFinish calls by posting ProgressEvent messages to its own
 * handler. Subclasses must implement onUpdate and may override the other two. In each round, the
 * first onProgress call queues a start message, every call queues an update, and a call with done
 * set queues a finish and ends the round.
 */
package com.talderix.yxquoteprice.progress.listener.impl;

import android.os.Handler;
import android.os.Message;

import com.talderix.yxquoteprice.progress.listener.ProgressListener;
import com.talderix.yxquoteprice.progress.listener.handler.ProgressMessageHandler;
import com.talderix.yxquoteprice.progress.listener.impl.event.ProgressEvent;

/**
 * 进度回调实现接口，主要是使用Handler,把分线程的数据都转移到主线程中
 * 1、执行回调到主线程中
 * 2、提供该任务开始、进度更新、结束的三种回调方式
 */
public abstract class ProgressListenerBase implements ProgressListener {

    private final Handler handler;

    /**
     * Records whether a start message has been sent for the current read; it is cleared once done
     * arrives, so a reused listener starts a new round on its next read.
     */
    private boolean started = false;

    public ProgressListenerBase() {
        this.handler = new DispatchingHandler(this);
    }

    public abstract void onUpdate(long totalBytesRead, long totalBytes, boolean done);

    /*
     * 开始读取时在主线程回调，可按需覆盖
     */
    public void onStart(long totalBytesRead, long totalBytes, boolean done) {

    }

    /*
     * 读取完毕时在主线程回调，可按需覆盖
     */
    public void onFinish(long totalBytesRead, long totalBytes, boolean done) {

    }

    @Override
    public void onProgress(long totalBytesRead, long totalBytes, boolean done) {
        // Example: calls (4,10,false) then (10,10,true) queue start(4), update(4), update(10) and
        // finish(10), delivered in that order because all of them go to one main-looper handler.
        if (!started) {
            started = true;
            // 回调开始的内容
            Message message = Message.obtain();
            // Each message gets its own event object, because the handler reads it later on
            // another thread.
            message.obj = new ProgressEvent(totalBytesRead, totalBytes, done);
            message.what = 2;
            handler.sendMessage(message);
        }

        // 正常的回调过程
        Message message = Message.obtain();
        message.obj = new ProgressEvent(totalBytesRead, totalBytes, done);
        message.what = 1;
        handler.sendMessage(message);

        if (done) {
            // 回调结束的内容
            Message doneMessage = Message.obtain();
            doneMessage.obj = new ProgressEvent(totalBytesRead, totalBytes, done);
            doneMessage.what = 3;
            handler.sendMessage(doneMessage);
            started = false;
        }
    }

    /**
     * Static nested, so it holds no hidden reference to the outer listener and reaches it only
     * through the weak reference in ProgressMessageHandler.
     */
    private static class DispatchingHandler extends ProgressMessageHandler {

        public DispatchingHandler(ProgressListenerBase listener) {
            super(listener);
        }

        @Override
        public void dispatchStart(ProgressListenerBase listener, long totalBytesRead,
                                  long totalBytes, boolean done) {
            if (listener != null) {
                listener.onStart(totalBytesRead, totalBytes, done);
            }
        }

        @Override
        public void dispatchUpdate(ProgressListenerBase listener, long totalBytesRead,
                                   long totalBytes, boolean done) {
            if (listener != null) {
                listener.onUpdate(totalBytesRead, totalBytes, done);
            }
        }

        @Override
        public void dispatchFinish(ProgressListenerBase listener, long totalBytesRead,
                                   long totalBytes, boolean done) {
            if (listener != null) {
                listener.onFinish(totalBytesRead, totalBytes, done);
            }
        }
    }
}
