package com.renvavel.slznz;

import com.renvavel.slznz.app.MyApplication;
import com.talkfun.sdk.offline.PlaybackDownloader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the real MyApplication under Robolectric with three changes: the stand-in server starts when the
 * application is made (before Constants reads slznz.base.url), ButterKnife's click debounce is reset then,
 * and onTerminate, which Robolectric calls after each test, destroys the downloader without
 * MyApplication's System.exit, which would end the test JVM. A subclass cannot do this: Dagger 1 injects only MyApplication itself.
 */
@Implements(MyApplication.class)
public class ShadowMyApplication extends ShadowApplication {

    @Implementation
    protected void __constructor__() throws Exception {
        TestSupport.server();
        // ButterKnife re-enables @OnClick views by a post to the main looper; a test that ends before
        // that post runs would leave every later test's clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Implementation
    protected void onTerminate() {
        PlaybackDownloader.getInstance().destroy();
    }
}
