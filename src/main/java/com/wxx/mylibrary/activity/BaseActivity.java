package com.wxx.mylibrary.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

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

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBar();
    }

    /** Hook for subclasses; the default leaves the status bar as the theme draws it. */
    protected void setStatusBar() {
    }
}
