package com.wxx.mylibrary.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base screen: once the content view is set, setStatusBar() runs so a screen can style its
 * status bar by overriding it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /** Hook for subclasses; the default leaves the status bar as the theme draws it. */
    protected void setStatusBar() {
    }
}
