/*
 * Lists the courses the logged-in user has, fetched from the server by user id, and opens one when
 * tapped. The user id, nickname and phone come from VipUserCache, and the list loads once the view
 * exists and a user id is known, either at creation or at a later resume. A tapped course with
 * live status 3 opens its detail screen; any other status first asks the server for an access
 * token and then opens the live screen with it. myCourseList is shared by the list adapter and the
 * loading callback, which replaces its contents and notifies the adapter.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.LiveCourseDetailActivity;
import com.renvavel.slznz.activity.LiveNativeActivity;
import com.renvavel.slznz.adapter.MyCourseListAdapter;
import com.renvavel.slznz.bean.FirstLiveBean;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程
 */
public class KechengMineFragment extends Fragment {

    private Context mContext;
    /**
     * userId stays null until the cache has one; the nickname and phone build the user name sent
     * with the token request.
     */
    private String userId, nickName, phoneNum;
    private TextView tvNoCourse;
    private MyCourseListAdapter courseListAdapter;
    /**
     * Handed to the adapter as is, so a change here shows only after notifyDataSetChanged.
     */
    private List<FirstLiveBean> myCourseList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_kecheng_child_mine_layout, null);
        initView(view);
        // The user fields are read when the view is created, and again in onResume while no user
        // was logged in, so a login made after that also loads the courses.
        userId = VipUserCache.getUserId(mContext);
        nickName = VipUserCache.getNickName(mContext);
        phoneNum = VipUserCache.getPhone(mContext);
        if (userId != null) {
            getMyCourseData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume that finds an id after none loads the list; once userId is set,
        // later resumes do not refresh it.
        if (userId == null && VipUserCache.getUserId(mContext) != null) {
            userId = VipUserCache.getUserId(mContext);
            nickName = VipUserCache.getNickName(mContext);
            phoneNum = VipUserCache.getPhone(mContext);
            getMyCourseData();
        }
    }

    private void initView(View view) {
        tvNoCourse = (TextView) view.findViewById(R.id.tv_noCourse);
        ListView lvMyCourseList = (ListView) view.findViewById(R.id.lv_myCourseList);
        courseListAdapter = new MyCourseListAdapter(mContext, myCourseList);
        lvMyCourseList.setAdapter(courseListAdapter);
        lvMyCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index goes straight into myCourseList, which matches the adapter's rows
                // because the adapter was built on this same list.
                FirstLiveBean firstLiveBean = myCourseList.get(i);
                if (firstLiveBean != null) {
                    LiveBean liveBean = firstLiveBean.getData();
                    if (liveBean != null) {
                        // Status 3 goes to the detail screen with the whole bean as an extra;
                        // every other status, including unknown ones, needs a token first.
                        if (liveBean.getLiveStatus() == 3) {
                            Intent intent = new Intent(mContext, LiveCourseDetailActivity.class);
                            intent.putExtra("liveBean", liveBean);
                            startActivity(intent);
                        } else {
                            loadToken(liveBean);
                        }
                    }
                }
            }
        });
    }

    private void loadToken(LiveBean liveBean) {
        final String courseId = liveBean.getCourse_id();
        // The dialog is shown before the request, and both callbacks below close it.
        LoadingDialog.isLoading(mContext);
        String userName = null;
        // The nickname wins. Without one, a phone longer than 7 characters is masked, keeping the
        // first 3 characters and everything from index 7, so 12345678901 becomes 123****8901 and
        // 12345678 becomes 123****8. Otherwise userName stays null.
        if (!StringUtils.isEmpty(nickName)) {
            userName = nickName;
        } else if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() > 7) {
            String topStr = phoneNum.substring(0, 3);
            String endStr = phoneNum.substring(7, phoneNum.length());
            userName = topStr + "****" + endStr;
        }
        // The placeholders are filled in order: course id, user id, user name. The user name is
        // URL-encoded, since a nickname may hold spaces, '&' or Chinese.
        OkHttpUtils.get().url(String.format(Constants.Get_Access_Token, courseId, userId, Uri.encode(userName))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only logs and closes the dialog; unlike a bad answer,
                        // it shows no toast.
                        Log.i("info", "eee=" + e.toString());
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The dialog is dismissed before parsing, so it closes on every response
                        // path, including parse failures. An answer that comes after the user
                        // left the screen is dropped.
                        LoadingDialog.finishLoading();
                        if (!StringUtils.isEmpty(s) && isAdded()) {
                            try {
                                JSONObject object = new JSONObject(s);
                                boolean status = object.optBoolean("mtstatus");
                                if (status) {
                                    JSONObject jsonObject = object.optJSONObject("json");
                                    int code = jsonObject.optInt("code");
                                    // Only code 0 continues. Other codes, a false mtstatus and an
                                    // answer that does not parse say that no token came.
                                    if (code == 0) {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        // optString gives an empty string for a missing key, which
                                        // the next check turns into the failure toast.
                                        final String access_token = dataObject.optString("access_token");
                                        if (!StringUtils.isEmpty(access_token)) {
                                            Intent intent = new Intent(mContext, LiveNativeActivity.class);
                                            // The live screen gets only the token string, not the
                                            // course bean.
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

    //获取我的直播列表
    private void getMyCourseData() {
        // A network error is told in a toast, and the list keeps whatever it showed before.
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
                                JSONObject jsonObject1 = new JSONObject(s);
                                boolean status = jsonObject1.optBoolean("mtstatus");
                                if (status) {
                                    // A false mtstatus or a missing json array leaves the list and
                                    // the empty label as they were.
                                    JSONArray jsonArray = jsonObject1.optJSONArray("json");
                                    if (jsonArray != null) {
                                        // fastjson maps each array element to a FirstLiveBean. The
                                        // old rows are cleared only after this, right before the
                                        // new ones go in.
                                        List<FirstLiveBean> liveBeanList = JSON.parseArray(jsonArray.toString(), FirstLiveBean.class);
                                        myCourseList.clear();
                                        if (liveBeanList != null && liveBeanList.size() > 0) {
                                            myCourseList.addAll(liveBeanList);
                                            tvNoCourse.setVisibility(View.GONE);
                                        } else {
                                            // An empty or null result empties the list and shows
                                            // the empty label.
                                            tvNoCourse.setVisibility(View.VISIBLE);
                                        }
                                        courseListAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
