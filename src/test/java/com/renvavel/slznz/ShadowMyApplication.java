package com.renvavel.slznz;

import com.renvavel.slznz.app.MyApplication;
import com.talkfun.sdk.offline.PlaybackDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the real MyApplication under Robolectric with two changes: the stand-in server starts when the
 * application is made (before Constants reads slznz.base.url), and onTerminate, which Robolectric calls
 * after each test, destroys the downloader without MyApplication's System.exit, which would end the test
 * JVM. A subclass cannot do this: Dagger 1 injects only MyApplication itself.
 */
@Implements(MyApplication.class)
public class ShadowMyApplication extends ShadowApplication {

    @Implementation
    protected void __constructor__() {
        TestSupport.server();
    }

    @Implementation
    protected void onTerminate() {
        PlaybackDownloader.getInstance().destroy();
    }
}
