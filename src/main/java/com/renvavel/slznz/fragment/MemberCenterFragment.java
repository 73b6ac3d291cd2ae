/*
 * Shows the member center: the user's icon, phone and membership state, with a button to buy a
 * membership card. ButterKnife binds the fields in onCreateView. Each resume redisplays the cached
 * icon and, while a user id is known and no answer has been handled yet, fetches the user info.
 * That answer decides whether the member label or the open-card button is visible. It also writes
 * the name and phone back to VipUserCache, where KechengMineFragment reads them for its token
 * request.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.PurchaseActivity;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.TimeUtil;
import com.renvavel.slznz.utils.VipUserCache;
import com.renvavel.slznz.view.RoundImageView;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心Fragment
 */

public class MemberCenterFragment extends BaseFragment {
    private Context mContext;
    private String userId;
    @Bind(R.id.roundImg_userIcon)
    RoundImageView roundImageView;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_is_member)
    TextView tvIsMember;
    @Bind(R.id.tv_open_member_card)
    TextView tvOpenMemberCard;

    /**
     * Set once a response parses as JSON, even if its status is false, so later resumes do not
     * fetch again. A network error or an unparsable answer leaves it false, and the next resume
     * retries.
     */
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_member_center, null, false);
        ButterKnife.bind(this, view);
        // mContext is set only here, so onResume depends on onCreateView having run first, which
        // the fragment lifecycle gives.
        mContext = getActivity().getApplicationContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String iconUrl = VipUserCache.getUserIcon(mContext);
        userId = VipUserCache.getUserId(mContext);
        // The icon is redisplayed on every resume, so an icon changed in the cache shows without a
        // new request.
        ImageLoaderUtil.displayImageWithUrl(iconUrl, roundImageView);
        if (!StringUtils.isEmpty(userId) && !isLoaded) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // The current time, formatted by TimeUtil, is the second URL parameter after the user id.
        String dateToString = TimeUtil.getDateToString(System.currentTimeMillis());
        OkHttpUtils.get().url(String.format(Constants.Get_User_Info_URL, userId, dateToString)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        LoadingDialog.isLoading(getActivity());
                    }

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
                                JSONObject jsonObject1 = new JSONObject(s);
                                boolean isSuc = jsonObject1.optBoolean("status");
                                if (isSuc) {
                                    JSONObject jsonObject = jsonObject1.optJSONObject("data");
                                    String nickName = jsonObject.optString("name");
                                    String phoneNum = jsonObject.optString("phone");
                                    String studyTime = jsonObject.optString("studyTime");
                                    String liveCount = jsonObject.optString("liveCount");
                                    String queNum = jsonObject.optString("queNum");
                                    String videoTime = jsonObject.optString("videoTime");
                                    String pumpkinCount = jsonObject.optString("pumpkinCount");// 南瓜数量
                                    int classScore = jsonObject.optInt("longDay");
                                    long memberTime = jsonObject.optLong("memberLong");//会员到期时间
                                    // memberLong is read as epoch milliseconds. A 0, which optLong
                                    // also returns when the key is missing, means no membership,
                                    // so the buy button shows.
                                    if (memberTime == 0) {
                                        tvIsMember.setVisibility(View.GONE);
                                        tvOpenMemberCard.setVisibility(View.VISIBLE);
                                    } else {
                                        Date date = new Date(memberTime);
                                        Log.d("TAG", "date time " + date.toString());
                                        // A future expiry shows the label with the date in
                                        // year.month.day form and hides the button. An expiry at
                                        // or before now shows the button, as with no membership.
                                        if (date.after(new Date())) {
                                            tvIsMember.setVisibility(View.VISIBLE);
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                            String format = simpleDateFormat.format(date);
                                            tvIsMember.setText("VIP会员(有效期到" + format + ")");
                                            tvOpenMemberCard.setVisibility(View.GONE);
                                        } else {
                                            tvIsMember.setVisibility(View.GONE);
                                            tvOpenMemberCard.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Saved only when status is true; the phone text is then set
                                    // even if the value is empty.
                                    VipUserCache.setNickName(mContext, nickName);
                                    VipUserCache.setPhone(mContext, phoneNum);
                                    tvPhone.setText("" + phoneNum);

                                }
                                isLoaded = true;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tv_open_member_card)
    public void onClick(View view) {
        Intent intent = new Intent();
        // Started from the activity rather than the application context kept in mContext, since
        // starting an activity from an application context needs a new-task flag.
        intent.setClass(getActivity(), PurchaseActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

}
