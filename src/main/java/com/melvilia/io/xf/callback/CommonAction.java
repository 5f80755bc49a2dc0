/*
 * Single-method callback that receives one value of type T.
 */
package com.melvilia.io.xf.callback;

public interface CommonAction<T> {
    void call(T value);
}
