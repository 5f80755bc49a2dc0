/*
 * Callback with a two-value success path and an error path carrying a code and message.
 */
package com.melvilia.io.xf.callback;

public interface CommonActionBySuccessError<T, K> {
    void success(T value, K value1);

    void error(int errorCode, String errorMsg);
}
