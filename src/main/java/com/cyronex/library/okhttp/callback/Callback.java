/*
 * Receives the outcome of an OkHttpUtil request on the main thread; the result text is read from
 * the HttpInfo passed in.
 */
package com.cyronex.library.okhttp.callback;

import com.cyronex.library.okhttp.HttpInfo;

/**
 * 请求回调，在主线程执行
 */
public interface Callback {

    void onSuccess(HttpInfo info);

    void onFailure(HttpInfo info);
}
