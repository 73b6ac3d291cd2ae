/*
 * Opens the chat page at Constants.LE_YU_URL in a WebView, with a back button that closes the
 * screen.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * 在线咨询: the chat page (Constants.LE_YU_URL) in a WebView.
 */
public class LeYuServiceActivity extends ClickBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leyu);
        ImageView img_leyu_back = (ImageView) findViewById(R.id.img_leyu_back);
        img_leyu_back.setOnClickListener(this);
        WebView wv_leyu = (WebView) findViewById(R.id.wv_leyu);
        // The chat page runs on JavaScript and stays inside this screen.
        wv_leyu.getSettings().setJavaScriptEnabled(true);
        wv_leyu.setWebViewClient(new WebViewClient());
        // The page loads once in onCreate; nothing reloads it on resume.
        wv_leyu.loadUrl(Constants.LE_YU_URL);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_leyu_back:
                finish();
                break;
        }
    }
}
