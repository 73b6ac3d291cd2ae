/*
 * Shows a trial reading of one teaching material, passed in as a parcelable bean, with the
 * commodity name as the title and its content in a WebView. Views are bound before initView reads
 * them. With no bean, the title and page stay empty and only the back button does anything.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.TeachMaterialBean;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * 教材 立即试读
 */

public class TrialReadActivity extends ClickBaseActivity {
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;

    private TeachMaterialBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_read);
        // This is null when the extra is missing, and initView checks for that before touching the
        // bean.
        bean = getIntent().getParcelableExtra("bean");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (bean != null){
            // An empty or missing name sets a blank title rather than leaving the layout's text.
            tvTitle.setText(TextUtils.isEmpty(bean.getCommodityName())?"": bean.getCommodityName());
            if (!TextUtils.isEmpty(bean.getCommodityContent())){
                // Html.fromHtml turns the content into styled text, and toString keeps only its
                // characters. That string is then handed to the WebView as HTML with no base URL.
                String data = Html.fromHtml(bean.getCommodityContent()).toString();
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View v) {

    }
}
