/*
 * Shows a QQ group number fetched from a server, copies it to the clipboard, and offers buttons to
 * go back, open the QQ app or share to QQ through the Tencent SDK. onCreate creates the Tencent
 * instance and shows the loading dialog. It then wires the click targets in initView and starts
 * the request in initData, whose callbacks close the dialog. All three clickable image views send
 * their clicks to the one onClick, which picks the action by view id.
 */
package com.renvavel.slznz.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.interfaces.ShareListener;
import com.renvavel.slznz.utils.StringUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.LoadingDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QQGroupActivity extends ClickBaseActivity {
    private Activity mActivity;
    /**
     * Created once in onCreate from the app id in Constants and the application context; share
     * depends on it being set first.
     */
    private Tencent mTencent;
    /**
     * This field and bundle are rebuilt on every share call, and the posted runnable reads both
     * fields when it runs, not when it is posted.
     */
    private ShareListener myListener;
    private Bundle bundle;
    private TextView tvGroupNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqgroup_layout);

        mActivity = this;
        mTencent = Tencent.createInstance(Constants.QQ_App_ID, mActivity.getApplicationContext());

        // The dialog is shown before the request starts, and both callbacks in initData close it,
        // so a failed request does not leave it on screen.
        LoadingDialog.isLoading(mActivity);
        initView();
        initData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView imgGroupBack = (ImageView) findViewById(R.id.img_group_back);
        imgGroupBack.setOnClickListener(this);

        tvGroupNum = (TextView) findViewById(R.id.tv_groupNum);
        ImageView imgJumpToQQ = (ImageView) findViewById(R.id.img_jumpTo);
        imgJumpToQQ.setFocusable(true);
        imgJumpToQQ.setFocusableInTouchMode(true);
        imgJumpToQQ.setOnClickListener(this);
        ImageView imgInviteFriend = (ImageView) findViewById(R.id.img_inviteFriend);
        imgInviteFriend.setOnClickListener(this);
    }

    private void initData() {
        OkHttpUtils.get()
                .url(Constants.Get_QQGroupNum_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.finishLoading();
                        // An empty body, an empty or missing qq value, or malformed JSON leaves
                        // both the number text and the clipboard unchanged; optString gives an
                        // empty string for a missing key.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String qq = jsonObject.optString("qq");
                                if (!StringUtils.isEmpty(qq)) {
                                    tvGroupNum.setText(qq);

                                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the text just set on the view, so the clipboard and
                                    // the screen hold the same number.
                                    ClipData mClipData = ClipData.newPlainText("slv", tvGroupNum.getText());
                                    mClipboardManager.setPrimaryClip(mClipData);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three registered in initView fall through with no action.
        switch (view.getId()) {
            case R.id.img_group_back:
                finish();
                break;
            case R.id.img_jumpTo:
                jumpToQQ();
                break;
            case R.id.img_inviteFriend:
                share();
                break;
        }
    }

    private void share() {
        myListener = new ShareListener(mActivity);
        bundle = new Bundle();
        //分享类型
        bundle.putInt("req_type", 1);

        //分享的标题
        bundle.putString("title", "职考通");

        //分享的消息摘要
        bundle.putString("summary", "职考通");

        //这条分享消息被好友点击后的跳转URL
        bundle.putString("targetUrl", "http://www.qq.com/news/1.html");

        // shareToQQ is posted to the SDK's main-thread handler, so it runs on the next turn of
        // that handler rather than inside the click.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(mActivity, bundle, myListener);
            }
        });
    }

    /**
     * 跳转到QQ
     */
    private void jumpToQQ() {
        try {
            PackageManager packageManager = getPackageManager();
            // Returns null when no launch intent exists for the package; starting a null intent
            // throws, and that exception, like any other here, is caught below and answered with a
            // short toast.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity,"请检查是否安装QQ",Toast.LENGTH_SHORT).show();
        }
    }
}
