/*
 * Stand-in for the Talkfun SDK's com.talkfun.sdk.offline.PlaybackDownloader (the real SDK is not
 * available here): the offline replay download manager. It keeps what the app sets up (context
 * and download thread count) and forgets it on destroy; no replay is downloaded through it.
 */
package com.talkfun.sdk.offline;

import android.content.Context;

public class PlaybackDownloader {

    private static PlaybackDownloader instance;

    private Context context;
    private int threadSize;

    private PlaybackDownloader() {
    }

    public static synchronized PlaybackDownloader getInstance() {
        if (instance == null) {
            instance = new PlaybackDownloader();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setDownLoadThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    public void destroy() {
        context = null;
        threadSize = 0;
    }
}
