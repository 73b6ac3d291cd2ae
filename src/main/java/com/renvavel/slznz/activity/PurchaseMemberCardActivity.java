/*
 * Shows a member purchase screen with a WeChat or Alipay choice and hands the purchase itself to
 * PurchaseActivity. onCreate sets the layout and binds the views before initView gives the back
 * icon a finish action and sets the title.
 */
package com.renvavel.slznz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

public class PurchaseMemberCardActivity extends ClickBaseActivity {
    /**
     * Toggled by the two payment rows so that one flag is always true and the other false. They
     * are read nowhere else in this activity.
     */
    private boolean alipaySelected = true;
    private boolean wechatSelected; //是否选择了微信支付
    @Bind(R.id.iv_left) ImageView ivLeft;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_wechat_check) ImageView ivWechatCheck;
    @Bind(R.id.iv_alipay_check) ImageView ivAlipayCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_member_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("购买会员");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.tv_purchase})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat :
                ivAlipayCheck.setImageResource(R.drawable.icon_p_uncheck);
                ivWechatCheck.setImageResource(R.drawable.icon_p_checked);
                wechatSelected = true;
                alipaySelected = false;
                break;
            case R.id.ll_alipay :
                ivAlipayCheck.setImageResource(R.drawable.icon_p_checked);
                ivWechatCheck.setImageResource(R.drawable.icon_p_uncheck);
                alipaySelected = true;
                wechatSelected = false;
                break;
            case R.id.tv_purchase :
                // Only type 2 is passed. PurchaseActivity fetches the member card price and id
                // itself and starts with its own Alipay preselection. Because startActivity is
                // used, its result code 111 is not delivered back here.
                startActivity(new Intent(this, PurchaseActivity.class).putExtra("type", 2));
                break;
        }
    }
}
