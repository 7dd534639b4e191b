/*
 * Base Handler bound to the main looper that turns progress messages into start, update or finish
 * callbacks. Message codes 1, 2 and 3 select update, start and finish. Each message carries a
 * ProgressEvent in obj, whose bytes read, length and done flag are passed to the matching abstract
 * dispatch method. The listener is held weakly, so messages that arrive after it has been
 * garbage-collected are dropped without a callback.
 */
package com.talderix.yxquoteprice.progress.listener.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talderix.yxquoteprice.progress.listener.impl.ProgressListenerBase;
import com.talderix.yxquoteprice.progress.listener.impl.event.ProgressEvent;

import java.lang.ref.WeakReference;

/**
 * 处理执行不同的回调处理
 */

public abstract class ProgressMessageHandler extends
        Handler {

    /**
     * 回调开始
     */
    public abstract void dispatchStart(ProgressListenerBase listener, long totalBytesRead,
                                       long totalBytes, boolean done);

    /**
     * 回调进行中
     */
    public abstract void dispatchUpdate(ProgressListenerBase listener, long totalBytesRead,
                                        long totalBytes, boolean done);


    /**
     * 回调结束
     */
    public abstract void dispatchFinish(ProgressListenerBase listener, long totalBytesRead,
                                        long totalBytes, boolean done);

    /**
     * Weak, so that messages waiting in the queue do not keep the listener alive.
     */
    private final WeakReference<ProgressListenerBase> listenerRef;

    public ProgressMessageHandler(ProgressListenerBase listener) {
        // Binding to the main looper means every dispatch runs on the UI thread, whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // The codes must match those that ProgressListenerBase sets: 2 is queued before 1 on the
        // first read, and 3 after 1 on the last.
        switch (msg.what) {
            case 1:
                // 正常进度更新
                final ProgressListenerBase listener = listenerRef.get();
                if (listener != null) {
                    final ProgressEvent event = (ProgressEvent) msg.obj;
                    dispatchUpdate(listener,
                            event.getBytesRead(),
                            event.getContentLength(),
                            event.isDone());
                }
                break;
            case 2:
                // 初始化进度
                final ProgressListenerBase listenerStart = listenerRef.get();
                if (listenerStart != null) {
                    final ProgressEvent event = (ProgressEvent) msg.obj;
                    dispatchStart(listenerStart,
                            event.getBytesRead(),
                            event.getContentLength(),
                            event.isDone());
                }
                break;
            case 3:
                // 完成
                final ProgressListenerBase listenerDone = listenerRef.get();
                if (listenerDone != null) {
                    final ProgressEvent event = (ProgressEvent) msg.obj;
                    dispatchFinish(listenerDone,
                            event.getBytesRead(),
                            event.getContentLength(),
                            event.isDone());
                }
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

}
