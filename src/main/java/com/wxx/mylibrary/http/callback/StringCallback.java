package com.wxx.mylibrary.http.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Answer of a request as text. All methods run on the main thread: onBefore, then onResponse or
 * onError, then onAfter.
 */
public abstract class StringCallback {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
