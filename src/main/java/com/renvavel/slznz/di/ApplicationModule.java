/*
 * Dagger module that gives MyApplication's object graph one Context, the application itself, as a
 * singleton; library = true keeps Dagger from reporting that binding as unused.
 */
package com.renvavel.slznz.di;

import android.content.Context;

import com.renvavel.slznz.app.MyApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application's Dagger module: the graph MyApplication injects itself from.
 */
@Module(injects = MyApplication.class, library = true)
public class ApplicationModule {

    private final MyApplication application;

    public ApplicationModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return application;
    }
}
