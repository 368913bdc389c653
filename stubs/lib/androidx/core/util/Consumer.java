/*
 * Stand-in for androidx.core's Consumer (the AAR is not on this build's class path).
 */
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
