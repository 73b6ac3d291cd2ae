/*
 * Registers an account from a phone number and a password typed twice. checkData validates
 * locally, then asks the server whether the phone is already registered. Only a negative answer
 * leads to register, which posts the credentials. On success, register stores the returned member,
 * id, phone and icon in VipUserCache and closes. Each request starts only after the previous step
 * succeeded; network errors and unparseable replies are printed, not shown.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvavel.slznz.R;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: phone and password (twice). A new user is cached as logged in, as LoginActivity does.
 */
public class RegisterActivity extends ClickBaseActivity {
    private EditText etPhone;
    private EditText etPassword;
    private EditText etPasswordAgain;

    private Context mContext;

    /**
     * Lets callers open registration without building the Intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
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
            case R.id.tv_register:
                checkData();
                break;
        }
    }

    private void checkData() {
        // Inputs are trimmed, so " abc " is checked and sent as "abc".
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        // Nothing below runs unless isPhone accepts the number.
        if (AppUtils.isPhone(mContext, phone)) {
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(mContext, "请输入密码");
            } else if (!password.equals(passwordAgain)) {
                AppUtils.showToast(mContext, "两次密码不一致");
            } else {
                // Only the phone goes out in this lookup, formatted into HasUser_URL; the password
                // waits for register.
                OkHttpUtils.get().url(String.format(Constants.HasUser_URL, phone)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty reply is dropped silently, and the screen stays open.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                // optBoolean returns false when hasUser is absent, so such a reply
                                // counts as a free number and registration proceeds.
                                if (new JSONObject(response).optBoolean("hasUser")) {
                                    AppUtils.showToast(mContext, "该手机号已注册");
                                } else {
                                    register(phone, password);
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

    private void register(String phone, String password) {
        // Phone and password are sent as POST form fields rather than in the URL.
        OkHttpUtils.post().url(Constants.REGIST)
                .addParams("phone", phone)
                .addParams("password", password)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optBoolean("status")) {
                            JSONObject data = obj.optJSONObject("data");
                            // These cached values are what other screens read;
                            // MyCollectionActivity and PlayCourseActivity both take the user id
                            // from VipUserCache.
                            VipUserCache.setUserMember(mContext, data.optString("member"));
                            VipUserCache.setUserId(mContext, data.optString("id"));
                            VipUserCache.setPhone(mContext, data.optString("phone"));
                            VipUserCache.setUserIcon(mContext, data.optString("icon"));
                            finish();
                        } else {
                            // On a false status, the server's own message is toasted and the form
                            // stays open for another try.
                            AppUtils.showToast(mContext, obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
