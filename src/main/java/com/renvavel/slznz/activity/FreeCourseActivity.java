/*
 * Lists the courses under one menu and lets the user open one, in one of two modes picked by the
 * int extra "type" (1 or 2). Each resume, and each pull-down, requests the course list; the
 * response replaces the contents of courseBeanList in place and notifies the adapter. A row tap in
 * mode 1 opens PlayCourseActivity directly. In mode 2 it first asks the server whether this user
 * may play the course, then opens either the player or PurchaseActivity. Any other type value
 * still loads the "mskt" list, but leaves the title unset and ignores row taps.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.FreeCourseAdapter;
import com.renvavel.slznz.bean.CourseBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费课堂&&名师课堂
 */

public class FreeCourseActivity extends ClickBaseActivity {

    /**
     * Set to the activity itself in onCreate. Used as the context for dialogs, the adapter and
     * intents, including inside the network callbacks.
     */
    private Context mContext;
    private PullRefreshLayout ptrLayout;
    /**
     * Handed to the adapter once in initView and never reassigned, only cleared and refilled, so
     * the adapter and the click handler always index the same list.
     */
    private List<CourseBean> courseBeanList = new ArrayList<>();
    private FreeCourseAdapter freeCourseAdapter;
    /**
     * Read from the launching intent, defaulting to 0. It picks the title, the URL segment and the
     * row-tap behaviour.
     */
    private int type;// 1 => 免费课程  2 => 名师课程
    /**
     * Filled lazily in onResume and sent to the server when checking whether a mode-2 course can
     * be played.
     */
    private String userId;
    /**
     * Menu id from the launching intent, inserted into the course list URL.
     */
    private String menuId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course_layout);
        // Extras are read before initView, because initView chooses the title from type.
        type = getIntent().getIntExtra("type", 0);
        menuId = getIntent().getStringExtra("menuId");
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only loaded while still null. Once found, the id is kept for the rest of this activity's
        // life; a null result is retried on the next resume.
        if (userId == null) {
            userId = VipUserCache.getUserId(mContext);
        }
        // The initial load happens here rather than in onCreate, so the list is fetched again
        // every time the screen comes back to the front.
        LoadingDialog.isLoading(mContext);
        initCourseData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        if (type == 1) {
            tvTitle.setText("免费课堂");
        } else if (type == 2) {
            tvTitle.setText("名师课堂");
        }

        ImageView img_freeCourse_back = (ImageView) findViewById(R.id.img_freeCourse_back);
        img_freeCourse_back.setOnClickListener(this);

        ListView listViewCourse = (ListView) findViewById(R.id.listViewCourse);
        freeCourseAdapter = new FreeCourseAdapter(mContext, courseBeanList);
        listViewCourse.setAdapter(freeCourseAdapter);
        listViewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes courseBeanList directly, which is the same list the adapter
                // draws.
                CourseBean videoBean = courseBeanList.get(position);
                if (type == 1) {
                    gotoPlayCourse(videoBean.getId());
                } else if (type == 2) {
                    canVideoPlay(videoBean);
                }
            }
        });
        // When courseBeanList is empty after a load, the ListView shows this layout instead of
        // rows.
        View emptyView = findViewById(R.id.root_empty_layout);

        listViewCourse.setEmptyView(emptyView);

        ptrLayout = (PullRefreshLayout) findViewById(R.id.coursePullLayout);
        // The refresh listener below does work only on pull-down, which reloads the whole list.
        ptrLayout.setMode(1);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullUpRefresh() {
            }

            @Override
            public void onPullDownRefresh() {
                initCourseData();
            }
        });
    }

    /*
    * 获取课程，免费or名师
    * */
    private void initCourseData() {
        // Only the second segment differs between modes. For example, type 1 with menuId "7"
        // formats the URL with "mfkt" and "7"; every other type uses "mskt".
        String url = type == 1 ? String.format(Constants.CourseFree_List_URL, "mfkt", menuId)
                : String.format(Constants.CourseFree_List_URL, "mskt", menuId);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("info", "eee=" + e.toString());
                        // The refresh indicator and the loading dialog are both ended on error and
                        // on response, so neither stays visible after a failed request.
                        ptrLayout.onRefreshComplete();
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ptrLayout.onRefreshComplete();
                        LoadingDialog.finishLoading();
                        // An empty body, or a status that is false or missing, returns without
                        // touching the list, so the rows already shown stay.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);

                                boolean status = obj.optBoolean("status");
                                if (status) {
                                    // A missing or null data array throws and leaves the list as it is.
                                    JSONArray array = obj.getJSONArray("data");

                                    List<CourseBean> videoBeanList = JSON.parseArray(array.toString(), CourseBean.class);

                                    // A present but empty data array still clears the list. The
                                    // adapter then shows nothing, and the empty view appears.
                                    courseBeanList.clear();
                                    if (videoBeanList != null && videoBeanList.size() > 0) {
                                        courseBeanList.addAll(videoBeanList);
                                    }
                                    freeCourseAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /*
    * 判断是否可以播放（是否购买）
    * */
    private void canVideoPlay(final CourseBean bean) {

        // The course id and the cached user id fill the two placeholders of the play-check URL.
        OkHttpUtils.get()
                .url(String.format(Constants.VIDEO_CAN_PLAY_URL, bean.getId(), userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is shown only once the request is about to be sent, and each
                        // callback below closes it.
                        LoadingDialog.isLoading(mContext);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.finishLoading();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getBoolean throws if "msg" is absent or not a boolean. The catch
                                // then only logs, so neither the player nor the purchase screen
                                // opens.
                                boolean data = jsonObj.getBoolean("msg");

                                if (data) {
                                    // 是否购买（购买了才能播放）
                                    gotoPlayCourse(bean.getId());

                                } else {
                                    // Not allowed to play: the purchase screen gets type 4, plus
                                    // the course price and id as the item to buy.
                                    Intent intent = new Intent();
                                    intent.setClass(getApplicationContext(), PurchaseActivity.class);
                                    intent.putExtra("type", 4);
                                    intent.putExtra("price", bean.getPrice());
                                    intent.putExtra("targetId", bean.getId());
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // 跳转到播放界面
    private void gotoPlayCourse(String id) {
        Intent intent = new Intent(mContext, PlayCourseActivity.class);
        // The player receives the course id under the key "parentId".
        intent.putExtra("parentId", id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {

            // The back image is the only view whose click listener is this activity, set in
            // initView.
            case R.id.img_freeCourse_back:
                finish();
                break;
        }

    }
}
