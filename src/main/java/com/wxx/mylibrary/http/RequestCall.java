/*
 * Holds one built OkHttp request and runs it asynchronously when execute is called. execute posts
 * onBefore to a main-looper Handler, then enqueues the call; OkHttp's thread ends each outcome by
 * posting one runnable to that Handler. Network failures, non-2xx codes and body read errors all
 * go through postError.
 */
package com.wxx.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.wxx.mylibrary.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute() runs it on OkHttp's threads and hands every callback to the main
 * thread, in order: onBefore, onResponse or onError, onAfter. A non-2xx answer is an error.
 */
public class RequestCall {

    /**
     * Every callback receives this same id, so callers cannot tell calls apart by it.
     */
    private static final int ID = 0;

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // Bound to the main looper, so execute may be called from any thread and still reaches the
        // UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // Posted before enqueue, so onBefore sits in the main queue ahead of the result runnable,
        // which OkHttp's thread posts later.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, ID);
            }
        });
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(main, callback, call,
                                new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    // Read here on OkHttp's thread while the response is open, since reading can
                    // block; a read failure goes to the catch below.
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // onAfter runs in the same runnable right after onResponse, so no
                            // other main-thread message can come between them.
                            callback.onResponse(body, ID);
                            callback.onAfter(ID);
                        }
                    });
                } catch (IOException e) {
                    postError(main, callback, call, e);
                } finally {
                    // Closes the response on all paths, including the early return for a non-2xx
                    // code.
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler main, final StringCallback callback, final Call call,
                                  final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
                callback.onAfter(ID);
            }
        });
    }
}
