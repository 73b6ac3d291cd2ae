/*
 * Joins a live room with the access token from the launching intent and shows the outcome. On
 * success, the course name and nickname fill the two text views. On failure, the message replaces
 * the room text and is also toasted. The back image is the only click target handled, and it
 * closes the screen.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.talkfun.sdk.live.LiveRoom;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.utils.AppUtils;

/**
 * 直播间 ("access_token"): joins the live room and says which room it joined.
 */
public class LiveNativeActivity extends ClickBaseActivity {

    private Context mContext;
    private TextView tvRoom, tvNickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_native);
        mContext = this;
        ImageView imgBack = (ImageView) findViewById(R.id.img_liveNative_back);
        imgBack.setOnClickListener(this);
        tvRoom = (TextView) findViewById(R.id.tv_liveRoom);
        tvNickname = (TextView) findViewById(R.id.tv_liveRoomNickname);

        // A missing extra yields null, which is handed to LiveRoom.join unchanged.
        String accessToken = getIntent().getStringExtra("access_token");
        // The callback writes into tvRoom and tvNickname, so both views must be looked up before
        // join is called, as they are above.
        LiveRoom.join(mContext, Constants.BASE_URL, accessToken, new LiveRoom.Callback() {
            @Override
            public void onSuccess(String courseName, String nickname) {
                tvRoom.setText("已进入直播间：" + courseName);
                tvNickname.setText("昵称：" + nickname);
            }

            @Override
            public void onFail(String message) {
                // The failure text takes the place of the course name, so the room line is never
                // left blank after a failed join.
                tvRoom.setText(message);
                AppUtils.showToast(mContext, message);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_liveNative_back:
                finish();
                break;
        }
    }
}
