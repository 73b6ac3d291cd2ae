/*
 * Shows an article from the intent's "url" extra in a WebView beneath the "title" extra, with a
 * back button that finishes the screen.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * 资讯详情: the article ("url") in a WebView under its title ("title").
 */
public class CourseInfoDetailActivity extends ClickBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info_detail);
        ImageView img_infoDetail_back = (ImageView) findViewById(R.id.img_infoDetail_back);
        img_infoDetail_back.setOnClickListener(this);
        TextView tv_infoDetailTitle = (TextView) findViewById(R.id.tv_infoDetailTitle);
        tv_infoDetailTitle.setText(getIntent().getStringExtra("title"));
        WebView wv_infoDetail = (WebView) findViewById(R.id.wv_infoDetail);
        // Links open inside the page rather than in a browser.
        wv_infoDetail.setWebViewClient(new WebViewClient());
        // The url extra is loaded as given with default WebView settings, so JavaScript stays off.
        wv_infoDetail.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        int id = view.getId();
        switch (id) {
            case R.id.img_infoDetail_back:
                finish();
                break;
        }
    }
}
