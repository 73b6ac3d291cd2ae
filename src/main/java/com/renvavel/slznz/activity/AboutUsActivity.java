/*
 * Shows an about screen: initView wires the back arrow, the version row and the user-agreement row
 * to the shared onClick, and fills the version label from AppUtils.getVersion. onClick finishes on
 * the back arrow and starts UserAgreementActivity for the agreement row.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.utils.AppUtils;

/**
 * <p>关于我们的界面</p>
 */

public class AboutUsActivity extends ClickBaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus_layout);
        // mContext is assigned before initView because initView reads the app version with it.
        mContext = this;
        initView();
    }

    /**
     * Makes the status bar translucent over this screen, passing null as the second argument.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        ImageView img_about_back = (ImageView) findViewById(R.id.img_about_back);
        img_about_back.setOnClickListener(this);

        // Clicks on this row fall to the default branch; the agreement row opens the agreement.
        RelativeLayout rl_appVersionNum = (RelativeLayout) findViewById(R.id.rl_appVersionNum);
        rl_appVersionNum.setOnClickListener(this);
        TextView tvAppVersionNum = (TextView) findViewById(R.id.tv_appVersionNum);

        RelativeLayout rl_yhxy = (RelativeLayout) findViewById(R.id.rl_yhxy);
        rl_yhxy.setOnClickListener(this);

        String appVersion = AppUtils.getVersion(mContext);

        // An empty or missing version leaves the label with whatever text the layout gives it.
        if (!StringUtils.isEmpty(appVersion)) {
            tvAppVersionNum.setText(appVersion);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.img_about_back://返回键
                finish();
                break;
            case R.id.rl_yhxy://用户协议
                startActivity(new Intent(mContext, UserAgreementActivity.class));
                break;
            default:
                break;
        }
    }
}
