package com.wxx.mylibrary.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base application of the in-house library: sets up Universal Image Loader once, so
 * ImageLoader.getInstance() is ready for every screen.
 */
public class MyLibraryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
