/*
 * Hands out a fresh builder per request; every built request runs on the single shared client
 * below.
 */
package com.wxx.mylibrary.http;

import okhttp3.OkHttpClient;

/** Entry point of the HTTP helper: OkHttpUtils.get()/post()...build().execute(callback). */
public class OkHttpUtils {

    /**
     * Package-private so RequestCall can enqueue on it.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
