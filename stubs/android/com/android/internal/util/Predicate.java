/*
 * Stand-in for the framework's hidden com.android.internal.util.Predicate, which Fresco 0.14.1 names and which
 * Android releases since 9 no longer ship: the interface alone, so Fresco's image pipeline loads on the host.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
