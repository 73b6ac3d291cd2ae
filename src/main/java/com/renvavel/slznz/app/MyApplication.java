/*
 * Holds process-wide state. On start it stores itself in a static field, builds a dependency graph
 * from ApplicationModule, injects itself, and then sets up the offline playback downloader. On
 * termination it tears the downloader down and exits the process. A static five-thread pool is
 * shared by every caller of getExecutorService.
 */
package com.renvavel.slznz.app;

import com.renvavel.slznz.di.ApplicationModule;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.wxx.mylibrary.app.MyLibraryApplication;

import dagger.ObjectGraph;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends MyLibraryApplication {

    private static MyApplication myApplication;

    private ObjectGraph objectGraph;

    /**
     * Created when the class loads, so callers can submit work to it even before onCreate runs.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);


    public static ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static MyApplication getContext() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // Injection runs before the downloader setup, so anything injected into this object is
        // ready by the time initPlaybackDownLoader runs.
        initDependencyInjection();//依赖注入
        initPlaybackDownLoader();//离线SDK
    }

    /**
     * 录播离线下载管理器初始化
     */
    public void initPlaybackDownLoader() {
        PlaybackDownloader.getInstance().init(this);
        //下载线程设为三个
        PlaybackDownloader.getInstance().setDownLoadThreadSize(3);
    }

    private void initDependencyInjection() {
        objectGraph = ObjectGraph.create(new ApplicationModule(this));
        objectGraph.inject(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PlaybackDownloader.getInstance().destroy();
        System.exit(0);
    }
}
