/*
 * Collects a URL and wraps it in an OkHttp GET request; url must be set before build.
 */
package com.wxx.mylibrary.http;

import okhttp3.Request;

/** Builds a GET request. */
public class GetBuilder {

    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).build());
    }
}
