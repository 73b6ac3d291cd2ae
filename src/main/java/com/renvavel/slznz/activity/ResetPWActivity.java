/*
 * Sets a new password for a phone number with one POST request. Once the phone passes isPhone and
 * the password is non-empty, both go to Forget_PW_URL as form fields. The server's message is
 * toasted whatever the outcome, and the screen closes only when status is true.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: sets a new password for a phone (no SMS code: there is no message service).
 */
public class ResetPWActivity extends ClickBaseActivity {
    private EditText etPhone;
    private EditText etPassword;

    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        mContext = this;
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_submit:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // Both fields are trimmed, so surrounding spaces never reach the server.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Nothing is sent unless isPhone accepts the number.
        if (AppUtils.isPhone(mContext, phone)) {
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(mContext, "请输入密码");
            } else {
                // a form body, not the address, carries the password
                OkHttpUtils.post().url(Constants.Forget_PW_URL)
                        .addParams("phone", phone)
                        .addParams("password", password)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty reply is ignored, leaving the form open.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The toast comes before the status check, so success and failure
                                // messages both show; a reply without message toasts an empty
                                // string.
                                AppUtils.showToast(mContext, obj.optString("message"));
                                // A missing or false status keeps the screen open to retry.
                                if (obj.optBoolean("status")) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }
}
