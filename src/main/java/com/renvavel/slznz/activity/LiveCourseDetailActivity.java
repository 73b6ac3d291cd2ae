/*
 * Shows one live course passed in as the liveBean extra and drives a single action button through
 * five states. loadState picks the state: with no stored user id it is login. Otherwise the button
 * is hidden while HasBuy_Live_URL lists the user's courses; a course-id match gives live or
 * replay, and no match gives free enrolment or purchase depending on the price. doAction
 * dispatches on the state to login, enrolment, payment, the live-room token or the replay URL, and
 * a login, a qualifying payment result or a successful enrolment all rerun loadState.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.FirstLiveBean;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.bean.LiveCourseCateBean;
import com.renvavel.slznz.bean.LiveCourseZB;
import com.renvavel.slznz.bean.LiveScheduleBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播课程详情 ("liveBean"): name, price, teacher, schedule and one action button that follows
 * the user's state: login, free enrolment, purchase, enter the live room or watch the replay.
 */
public class LiveCourseDetailActivity extends ClickBaseActivity {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_PAY = 2;

    /**
     * Button states, set only through setState; doAction switches on the same values.
     */
    private static final int STATE_LOGIN = 0;
    private static final int STATE_FREE = 1;
    private static final int STATE_BUY = 2;
    private static final int STATE_LIVE = 3;
    private static final int STATE_REPLAY = 4;

    private Context mContext;
    private LiveBean liveBean;
    private String userId;
    /**
     * Set in initView from the price and read later by loadState, so initView must run first.
     */
    private boolean free;
    /**
     * An int field starts at 0, which equals STATE_LOGIN, until setState runs.
     */
    private int state;
    private TextView tvAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_detail);
        mContext = this;
        liveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        // initView goes first because loadState reads free and writes to tvAction.
        initView();
        loadState();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_liveDetail_back);
        imgBack.setOnClickListener(this);
        TextView tvName = (TextView) findViewById(R.id.tv_liveDetailName);
        TextView tvPrice = (TextView) findViewById(R.id.tv_liveDetailPrice);
        TextView tvTeacher = (TextView) findViewById(R.id.tv_liveDetailTeacher);
        TextView tvTime = (TextView) findViewById(R.id.tv_liveDetailTime);
        TextView tvSchedule = (TextView) findViewById(R.id.tv_liveDetailSchedule);
        tvAction = (TextView) findViewById(R.id.tv_liveDetailAction);
        tvAction.setOnClickListener(this);

        tvName.setText(liveBean.getCourse_name());

        String price = null;
        // A missing category or an empty price makes the course free.
        LiveCourseCateBean cateBean = liveBean.getLvCourse();
        if (cateBean != null) {
            price = cateBean.getCoursePrice();
        }
        // The price is parsed as a float, so "0.00" counts as free while "9.9" shows ¥9.9; a
        // non-numeric price throws NumberFormatException.
        free = StringUtils.isEmpty(price) || Float.parseFloat(price) == 0;
        tvPrice.setText(free ? "免费" : "¥" + price);

        // mtZhubo is preferred over zhubo when both exist; without a nickname the teacher line
        // keeps its layout text.
        LiveCourseZB zb = liveBean.getMtZhubo() != null ? liveBean.getMtZhubo() : liveBean.getZhubo();
        if (zb != null && !StringUtils.isEmpty(zb.getNickname())) {
            tvTeacher.setText("主讲：" + zb.getNickname());
        }

        tvTime.setText("时间：" + liveBean.getStart_time() + " - " + liveBean.getEnd_time());
        StringBuilder schedule = new StringBuilder();
        List<LiveScheduleBean> scheduleList = liveBean.getLiveScheduleList();
        if (scheduleList != null) {
            for (LiveScheduleBean scheduleBean : scheduleList) {
                // Schedule titles are joined by newlines, e.g. two entries give "t1\nt2" with no
                // trailing break.
                if (schedule.length() > 0) {
                    schedule.append("\n");
                }
                schedule.append(scheduleBean.getTitle());
            }
        }
        tvSchedule.setText(schedule.toString());
    }

    /**
     * Reads the login and asks HasBuy_Live_URL whether the course is joined, then sets the button.
     */
    private void loadState() {
        // The user id is read again on each call, so a login made on the login screen is picked up
        // here.
        userId = VipUserCache.getUserId(mContext);
        if (StringUtils.isEmpty(userId)) {
            setState(STATE_LOGIN);
            return;
        }
        // The button stays hidden until setState runs; after a network error, an empty body or a
        // false mtstatus it remains hidden.
        tvAction.setVisibility(View.GONE);
        OkHttpUtils.get().url(String.format(Constants.HasBuy_Live_URL, userId)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppUtils.showToast(mContext, "网络错误");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!StringUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.optBoolean("mtstatus")) {
                                    boolean joined = false;
                                    JSONArray array = obj.optJSONArray("json");
                                    if (array != null) {
                                        List<FirstLiveBean> list = JSON.parseArray(array.toString(), FirstLiveBean.class);
                                        for (FirstLiveBean bean : list) {
                                            // The course counts as joined when any returned item's
                                            // course id equals this course's id.
                                            if (bean.getData() != null && liveBean.getCourse_id().equals(bean.getData().getCourse_id())) {
                                                joined = true;
                                            }
                                        }
                                    }
                                    if (joined) {
                                        // A liveStatus of 3 selects replay; any other value
                                        // selects live.
                                        setState(liveBean.getLiveStatus() == 3 ? STATE_REPLAY : STATE_LIVE);
                                    } else {
                                        setState(free ? STATE_FREE : STATE_BUY);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Stores the state that doAction reads and labels the button; every call makes the button
     * visible.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOGIN:
                tvAction.setText("登录");
                break;
            case STATE_FREE:
                tvAction.setText("免费报名");
                break;
            case STATE_BUY:
                tvAction.setText("购买");
                break;
            case STATE_LIVE:
                tvAction.setText("进入直播");
                break;
            case STATE_REPLAY:
                tvAction.setText("观看回放");
                break;
        }
        tvAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_liveDetail_back:
                finish();
                break;
            case R.id.tv_liveDetailAction:
                doAction();
                break;
        }
    }

    private void doAction() {
        switch (state) {
            case STATE_LOGIN:
                startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
                break;
            case STATE_FREE:
                addFreeCourse();
                break;
            case STATE_BUY:
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("liveBean", liveBean);
                startActivityForResult(intent, REQUEST_PAY);
                break;
            case STATE_LIVE:
                loadToken();
                break;
            case STATE_REPLAY:
                // The replay URL is opened with ACTION_VIEW, so whichever installed app handles it
                // plays it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(liveBean.getPlaybackUrl())));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from login reruns loadState whatever the result code, while returning from
        // payment does so only with result code 111.
        if (requestCode == REQUEST_LOGIN || (requestCode == REQUEST_PAY && resultCode == 111)) {
            loadState();
        }
    }

    /**
     * Enrols the user in this free course. The loading dialog closes on both outcomes, any server
     * message is toasted, and a true status reruns loadState so the button follows the new
     * membership.
     */
    private void addFreeCourse() {
        LoadingDialog.isLoading(mContext);
        OkHttpUtils.get().url(String.format(Constants.Add_Free_Course, userId, liveBean.getCourse_id())).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.finishLoading();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String message = obj.optString("message");
                                if (!StringUtils.isEmpty(message)) {
                                    AppUtils.showToast(mContext, message);
                                }
                                if (obj.optBoolean("status")) {
                                    loadState();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Same request and answer handling as 我的课程 (KechengMineFragment).
     */
    private void loadToken() {
        String nickName = VipUserCache.getNickName(mContext);
        String phoneNum = VipUserCache.getPhone(mContext);
        String userName = null;
        // A nickname wins; otherwise a phone number longer than seven characters is masked, e.g.
        // 12345678901 becomes 123****8901; with neither, userName stays null.
        if (!StringUtils.isEmpty(nickName)) {
            userName = nickName;
        } else if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() > 7) {
            userName = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        }
        LoadingDialog.isLoading(mContext);
        // The display name is percent-encoded with Uri.encode before it goes into the URL.
        OkHttpUtils.get().url(String.format(Constants.Get_Access_Token, liveBean.getCourse_id(), userId, Uri.encode(userName))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("info", "eee=" + e.toString());
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LoadingDialog.finishLoading();
                        if (!StringUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only a true mtstatus, json.code 0 and a non-empty
                                // data.access_token open LiveNativeActivity; every other answer,
                                // including unparsable JSON, shows the same token-failure toast,
                                // and an empty body shows nothing.
                                if (object.optBoolean("mtstatus")) {
                                    JSONObject jsonObject = object.optJSONObject("json");
                                    if (jsonObject.optInt("code") == 0) {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        String access_token = dataObject.optString("access_token");
                                        if (!StringUtils.isEmpty(access_token)) {
                                            Intent intent = new Intent(mContext, LiveNativeActivity.class);
                                            intent.putExtra("access_token", access_token);
                                            startActivity(intent);
                                        } else {
                                            AppUtils.showToast(mContext, "获取Token失败");
                                        }
                                    } else {
                                        AppUtils.showToast(mContext, "获取Token失败");
                                    }
                                } else {
                                    AppUtils.showToast(mContext, "获取Token失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showToast(mContext, "获取Token失败");
                            }
                        }
                    }
                });
    }
}
