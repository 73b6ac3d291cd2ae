/*
 * Displays a user agreement page bundled in the app's assets inside a WebView, with a back image
 * that closes the screen. The page loads from a file URL under android_asset, so no network
 * request is made.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * 用户协议界面
 */

public class UserAgreementActivity extends ClickBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement_layout);

        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        String url="file:///android_asset/ysxy.html";
        ImageView img_agreement_back= (ImageView) findViewById(R.id.img_agreement_back);
        // The activity itself is the listener, and onClick below matches this image's id and
        // finishes.
        img_agreement_back.setOnClickListener(this);

        WebView webView= (WebView) findViewById(R.id.webView_agreement);
        // The single-column layout reflows the page to the screen width, and JavaScript is enabled
        // before loadUrl so scripts in the page run on the first load.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.img_agreement_back:
                finish();
                break;
        }
    }
}
