/*
 * Opens a web page in a full-screen WebView. The URL comes from the intent or, when that extra is
 * empty, from a server endpoint whose plain-text response is itself the URL to load. The WebView
 * is configured before either load, so its settings already apply to the first page.
 */
package com.renvavel.slznz.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;

import okhttp3.Call;

public class WebViewActivity extends com.wxx.mylibrary.activity.BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        webView = (WebView) findViewById(R.id.webId);
        url = getIntent().getStringExtra("url");

        webViewInit();

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // falls back to the server lookup.
        if (TextUtils.isEmpty(url)) {
            loadUrl();
        } else {
            webView.loadUrl(url);
        }
    }

    private void webViewInit() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);

        // LOAD_NO_CACHE sends each load to the network, and the three file-access switches below
        // are all turned off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportMultipleWindows(true);

        // setMixedContentMode exists only from Lollipop (API 21), hence the SDK check around the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadUrl() {
        OkHttpUtils.get().url(Constants.JUMPURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is used as the URL exactly as received, with no trimming or parsing. An
                // error or empty body loads nothing, so the page stays blank.
                Log.i("info","JUMPURL="+response);
                if (!StringUtils.isEmpty(response)) {
                    webView.loadUrl(response);
                }

            }
        });
    }
}
