/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (the real SDK is not available here).
 * QQ is not installed on this host, so a share reports that to the listener, on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Reports listener.onError(UiError(-1, "未安装QQ")) on the main thread.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "未安装QQ", null));
            }
        });
    }
}
