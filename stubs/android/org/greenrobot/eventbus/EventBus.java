/* Stand-in for the tagged greenrobot EventBus: a process-wide bus that delivers an event posted under a tag to
   every registered method annotated @Subscribe with that tag (and a parameter that accepts the event), on the
   thread its ThreadMode names. A sticky post is also kept per tag and handed to matching methods on register. */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    /** Subscriber object -> its annotated methods, in registration order. */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<Object, List<Method>>();
    /** Last sticky event per tag. */
    private final Map<String, Object> stickyEvents = new HashMap<String, Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Registers every @Subscribe method of the subscriber (and its superclasses); registering twice is a no-op. */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        Map<String, Object> sticky;
        synchronized (this) {
            if (subscribers.containsKey(subscriber)) {
                return;
            }
            subscribers.put(subscriber, methods);
            sticky = new HashMap<String, Object>(stickyEvents);
        }
        for (Method method : methods) {
            String tag = method.getAnnotation(Subscribe.class).tag();
            if (sticky.containsKey(tag)) {
                deliver(subscriber, method, sticky.get(tag));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (subscribers.remove(subscriber) == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
        }
    }

    /** Posts the event to every registered method subscribed to the tag. */
    public void post(String tag, Object event) {
        List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscribe.class).tag().equals(tag)) {
                        targets.add(new Object[]{entry.getKey(), method});
                    }
                }
            }
        }
        for (Object[] target : targets) {
            deliver(target[0], (Method) target[1], event);
        }
    }

    /** Keeps the event as the tag's sticky event, so subscribers registering later get it too, then posts it. */
    public void postSticky(String tag, Object event) {
        synchronized (this) {
            stickyEvents.put(tag, event);
        }
        post(tag, event);
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        if (event != null && !method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        // ThreadMode.MainThread is the only mode.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(subscriber, method, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(subscriber, method, event);
                }
            });
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // Skips subscribers unregistered after the event was queued.
            if (!subscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not call " + method, e);
        } catch (InvocationTargetException e) {
            // As the bus does by default, a subscriber's exception is logged and delivery goes on.
            Log.e(TAG, "Subscriber " + subscriber.getClass() + " threw on event " + event, e.getCause());
        }
    }
}
