/*
 * Stand-in for the QQ open SDK's com.tencent.open.utils.ThreadManager (the real SDK is not
 * available here): only its main-thread handler.
 */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
