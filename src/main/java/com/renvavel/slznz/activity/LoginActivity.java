/*
 * Login screen that checks the typed phone number and password, posts them to the login endpoint,
 * and on success saves the returned user fields to VipUserCache and closes itself. Every click,
 * from the back icon, submit button, forgot-password link or register link, goes through the
 * single onClick, which hides the soft keyboard first. The submit button is unclickable from just
 * before the request goes out until a response or error arrives, so a second tap cannot start a
 * parallel login.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ClickBaseActivity {
    private EditText etLoginPhone;
    private EditText etLoginPw;
    private TextView tvLoginPost;

    private Context mContext;

    /**
     * Launch helper for other screens; this screen is stacked on the caller, so finish() returns
     * to it.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set before initView because the click handlers and network callbacks use mContext for
        // toasts, intents and cache writes.
        mContext = this;
        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView img_loginBack = (ImageView) findViewById(R.id.img_loginBack);
        img_loginBack.setOnClickListener(this);
        etLoginPhone = (EditText) findViewById(R.id.et_loginPhone);
        etLoginPw = (EditText) findViewById(R.id.et_loginPw);
        tvLoginPost = (TextView) findViewById(R.id.tv_loginPost);
        TextView tvLoginForgetPw = (TextView) findViewById(R.id.tv_login_forgetPw);
        tvLoginForgetPw.setOnClickListener(this);
        TextView registTv = (TextView) findViewById(R.id.regist_tv);
        registTv.setOnClickListener(this);
        tvLoginPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Runs for every click before the switch, so the keyboard is dismissed whichever control
        // was tapped.
        AppUtils.closeSoftKeyboard(mContext, etLoginPhone);
        switch (id) {
            case R.id.img_loginBack:
                finish();
                break;
            case R.id.tv_loginPost:
                loginData();
                break;
            case R.id.tv_login_forgetPw:
                Intent intent = new Intent(mContext, ResetPWActivity.class);
                intent.putExtra("forget","forget");
                startActivity(intent);
                break;
            case R.id.regist_tv:
                RegisterActivity.start(mContext);
                break;
        }
    }

    /**
     * Both inputs are trimmed first, so surrounding spaces never reach the checks or the server.
     * The number must pass AppUtils.isPhone and the password must be non-empty, or no request is
     * made. For example, a valid number with an empty password only shows a toast.
     */
    private void loginData() {
        String password = etLoginPw.getText().toString().trim();
        String phoneNum = etLoginPhone.getText().toString().trim();
        if (AppUtils.isPhone(mContext, phoneNum)) {
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(mContext, "请输入密码");
            } else {
                // a form body, not the address, carries the password
                OkHttpUtils.post().url(Constants.LOGIN)
                        .addParams("phone", phoneNum)
                        .addParams("password", password)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Blocks repeat taps while the request is in flight; onError and
                        // onResponse both restore it.
                        tvLoginPost.setClickable(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, then the button is re-enabled so the user can
                        // try again.
                        Log.i("info", "eee=" + e.toString());
                        tvLoginPost.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Re-enabled before parsing, so the button works again even if the body is
                        // empty or not valid JSON.
                        tvLoginPost.setClickable(true);
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                boolean status = obj.optBoolean("status");
                                // On a true status, the id, phone, icon and member fields from
                                // data go into VipUserCache, then the screen closes. A false or
                                // missing status, which optBoolean reads as false, shows the
                                // server's message and keeps the screen open.
                                if (status) {
                                    JSONObject data = obj.optJSONObject("data");
                                    String mUserId = data.optString("id");
                                    String phone = data.optString("phone");
                                    String userIcon = data.optString("icon");
                                    String member = data.optString("member");
                                    VipUserCache.setUserMember(mContext, member);
                                    VipUserCache.setUserId(mContext, mUserId);
                                    VipUserCache.setPhone(mContext, phone);
                                    VipUserCache.setUserIcon(mContext,userIcon);
                                    finish();
                                } else {
                                    AppUtils.showToast(mContext, obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only printed; the screen stays open with the
                                // button enabled.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }
}
