/*
 * Single-method callback that receives a loaded result, such as a found plugin class.
 */
package com.torvalia.lib.pl.protocol;

public interface LoadCallback<T> {
    void onLoad(T t);
}
