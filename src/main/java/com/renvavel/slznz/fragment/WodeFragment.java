/*
 * Builds the "me" tab: the user header with login and logout, a seven-day sign-in strip for the
 * current week, and rows that open other screens. onCreateView wires the views and fills
 * signedList with the week's dates. onResume calls refresh, which shows the logged-in or
 * logged-out header and clears every sign-in mark. When logged in, refresh then asks the server
 * which days are signed. Tapping today's cell signs in through the server and marks that cell, and
 * a logged-out tap opens login. The cached user id from VipUserCache decides the logged-in state.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.AboutUsActivity;
import com.renvavel.slznz.activity.CourseInfoListActivity;
import com.renvavel.slznz.activity.DownFileListActivity;
import com.renvavel.slznz.activity.KechengActivity;
import com.renvavel.slznz.activity.LoginActivity;
import com.renvavel.slznz.activity.MyOrderActivity;
import com.renvavel.slznz.activity.PurchaseMemberCardActivity;
import com.renvavel.slznz.activity.QQGroupActivity;
import com.renvavel.slznz.adapter.SignedListAdapter;
import com.renvavel.slznz.bean.SignedBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.TimeUtil;
import com.renvavel.slznz.utils.VipUserCache;
import com.renvavel.slznz.view.RoundImageView;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的: the user header, this week's sign-in strip and the rows to the user's screens.
 */
public class WodeFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private RoundImageView roundImgUserIcon;
    private TextView tvPhone;
    private TextView tvLogin;
    private TextView tvLogout;
    private SignedListAdapter signedAdapter;
    /**
     * Holds the days Monday to Sunday in order; the adapter, the server marks and signToday all
     * address it by position.
     */
    private List<SignedBean> signedList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_wode, container, false);
        // Set here and used by refresh and the callbacks, which all run after the view is created.
        mContext = getActivity();
        roundImgUserIcon = (RoundImageView) view.findViewById(R.id.roundImg_userIcon);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvLogout = (TextView) view.findViewById(R.id.tv_logout);
        tvLogin.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        // Each id here, like login and logout, is handled by onClick below.
        int[] rows = {R.id.tv_my_course, R.id.tv_my_order, R.id.tv_cache, R.id.tv_news,
                R.id.tv_open_member, R.id.tv_qq_group, R.id.tv_about_us};
        for (int row : rows) {
            view.findViewById(row).setOnClickListener(this);
        }

        // This week, Monday first.
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d + 5) % 7 counts days since
        // Monday: Wednesday 4 gives 2, Monday 2 gives 0, Sunday 1 gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            SignedBean bean = new SignedBean();
            // Stored as TimeUtil.disDate text, the same form compared against today's date and the
            // server's signed days.
            bean.setDate(TimeUtil.disDate(calendar.getTimeInMillis()));
            signedList.add(bean);
            // Advances after recording, so the seven entries run Monday through Sunday.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        RecyclerView rvSigned = (RecyclerView) view.findViewById(R.id.rv_signed);
        rvSigned.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        signedAdapter = new SignedListAdapter(mContext, signedList);
        // Set before the rows are created: each holder keeps the listener it was made with.
        signedAdapter.setOnItemClick(new SignedListAdapter.OnItemClick() {
            @Override
            public void onClick(View view, int pos) {
                String userId = VipUserCache.getUserId(mContext);
                // Checked at tap time rather than captured, so a login made after the view was
                // built counts.
                if (StringUtils.isEmpty(userId)) {
                    LoginActivity.start(mContext);
                } else if (signedList.get(pos).getDate().equals(TimeUtil.disDate(System.currentTimeMillis()))) {
                    signToday(userId, pos);
                }
            }
        });
        rvSigned.setAdapter(signedAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this tab, so the header and marks reflect a login or logout done
        // in another screen.
        refresh();
    }

    /** Header and sign-in marks for the cached user (or the logged-out state). */
    private void refresh() {
        String userId = VipUserCache.getUserId(mContext);
        boolean loggedIn = !StringUtils.isEmpty(userId);
        tvPhone.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // Marks are cleared before the request, so after a user switch or logout the previous
        // user's days do not stay shown.
        for (SignedBean bean : signedList) {
            bean.setSigned(false);
        }
        signedAdapter.notifyDataSetChanged();
        if (loggedIn) {
            tvPhone.setText(VipUserCache.getPhone(mContext));
            String icon = VipUserCache.getUserIcon(mContext);
            if (!StringUtils.isEmpty(icon)) {
                ImageLoaderUtil.displayImageWithUrl(icon, roundImgUserIcon);
            }
            // Asynchronous: the marks appear only when the response arrives.
            getSignedDays(userId);
        } else {
            // Clears the old picture, since the icon is loaded only while logged in.
            roundImgUserIcon.setImageDrawable(null);
        }
    }

    private void getSignedDays(String userId) {
        OkHttpUtils.get().url(String.format(Constants.Get_User_Sign, userId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray data = obj.optJSONArray("data");
                        // Both a true status and a data array are required; otherwise the cleared
                        // marks stay cleared.
                        if (obj.optBoolean("status") && data != null) {
                            List<String> days = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                days.add(data.optString(i));
                            }
                            // refresh cleared the marks, so a day signed while this answer
                            // was on its way stays marked.
                            for (SignedBean bean : signedList) {
                                // The match is by exact string, so the server's day strings must
                                // use TimeUtil.disDate's format.
                                if (days.contains(bean.getDate())) {
                                    bean.setSigned(true);
                                }
                            }
                            signedAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void signToday(String userId, final int pos) {
        // The date sent is the device's current day, formatted by TimeUtil.disDate.
        String today = TimeUtil.disDate(System.currentTimeMillis());
        OkHttpUtils.get().url(String.format(Constants.SignToday_URL, userId, today)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The server message is shown whether or not the sign-in succeeded.
                        AppUtils.showToast(mContext, obj.optString("message"));
                        if (obj.optBoolean("status")) {
                            // pos was captured at tap time and is today's index; only this cell is
                            // marked, with no refetch.
                            signedList.get(pos).setSigned(true);
                            signedAdapter.notifyDataSetChanged();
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
        // Read once per click, so each row uses the current login state.
        boolean loggedIn = !StringUtils.isEmpty(VipUserCache.getUserId(mContext));
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.tv_login:
                target = LoginActivity.class;
                break;
            case R.id.tv_my_course:
                // The course, order and membership rows need a user, so logged-out taps go to
                // LoginActivity; the cache, news, group and about-us rows open without login.
                target = loggedIn ? KechengActivity.class : LoginActivity.class;
                break;
            case R.id.tv_my_order:
                target = loggedIn ? MyOrderActivity.class : LoginActivity.class;
                break;
            case R.id.tv_cache:
                target = DownFileListActivity.class;
                break;
            case R.id.tv_news:
                target = CourseInfoListActivity.class;
                break;
            case R.id.tv_open_member:
                target = loggedIn ? PurchaseMemberCardActivity.class : LoginActivity.class;
                break;
            case R.id.tv_qq_group:
                target = QQGroupActivity.class;
                break;
            case R.id.tv_about_us:
                target = AboutUsActivity.class;
                break;
            case R.id.tv_logout:
                // Logout opens no screen: target stays null, and refresh switches the header and
                // clears the marks.
                VipUserCache.clearUser(mContext);
                refresh();
                break;
        }
        // Null for logout and for any id not in the switch.
        if (target != null) {
            startActivity(new Intent(mContext, target));
        }
    }
}
