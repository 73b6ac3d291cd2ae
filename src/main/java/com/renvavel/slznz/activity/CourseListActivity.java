/*
 * Shows a paged list of resources for one course and opens a row's file path in an app that can
 * view it. The course id and name arrive as intent extras. onCreate binds the views and sets up
 * the title, adapter and pull-to-refresh, then loads the first page. getCourseList requests a
 * window that starts at start. Its response replaces the list when start is 0 and appends to it
 * otherwise, then moves start to the list's size. totalSize comes from the response's count and
 * sets the length of the next window.
 */
package com.renvavel.slznz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.CourseListAdapter;
import com.renvavel.slznz.bean.LiveClassBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.views.MyListView;
import com.wxx.mylibrary.views.MyLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListActivity extends com.wxx.mylibrary.activity.BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.list_view)
    MyListView listView;
    @Bind(R.id.pullLayout)
    PullRefreshLayout ptrLayout;
    private MyLoadingDialog loadingDialog;
    private CourseListAdapter mAdapter;
    /**
     * This is the one list mAdapter shows. It is only cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<LiveClassBean.ResourceListBean> beans = new ArrayList<>();
    private String courseId;
    /**
     * The item count the server reports. It stays 0 until a response carries count, and
     * getCourseList treats 0 as unknown.
     */
    private int totalSize;
    /**
     * The offset of the next request. Pull-down sets it to 0, and each non-empty response sets it
     * to beans.size().
     */
    private int start;
    private String courseName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        // getStringExtra gives null for a missing extra. A missing name then shows as the text
        // null, because the title concatenates it with an empty string.
        courseId = getIntent().getStringExtra("course_id");
        courseName = getIntent().getStringExtra("course_name");
        ButterKnife.bind(this);
        initView();
        getCourseList();
    }

    private void initView() {
        loadingDialog = new MyLoadingDialog(this);
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("" + courseName);
        mAdapter = new CourseListAdapter(this, beans);
        listView.setAdapter(mAdapter);
        ptrLayout.setMode(3);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // With start back at 0, the next non-empty response clears beans before adding, so
                // a refresh replaces the list instead of growing it.
                start = 0;
                getCourseList();
            }

            @Override
            public void onPullUpRefresh() {
                // start is left at the current list size, so the request continues after the rows
                // already shown.
                getCourseList();
            }
        });

        mAdapter.setListener(new CourseListAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // beans is the same list the adapter was built with, so the clicked position
                // indexes it directly. A row without a file, or one no app opens, says so.
                if (StringUtils.isEmpty(beans.get(position).getFilePath())) {
                    AppUtils.showToast(CourseListActivity.this, "无法打开");
                    return;
                }
                Uri uri = Uri.parse(beans.get(position).getFilePath());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(CourseListActivity.this, "无法打开");
                }
            }
        });
    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }


    private void getCourseList() {
        // The window is one page while totalSize is unknown or more than a page remains, and
        // otherwise just the rest. For example, with a page size of 20, totalSize 45 and start 40,
        // it asks for 5. When start equals totalSize, the length is 0.
        int nextlength = 0;
        if (totalSize == 0) {
            nextlength = Constants.DEFAULT_PAGE_SIZE;
        } else if (totalSize - start > Constants.DEFAULT_PAGE_SIZE) {
            nextlength = Constants.DEFAULT_PAGE_SIZE;
        } else {
            nextlength = totalSize - start;
        }
        OkHttpUtils
                .get()
                .url(String.format(Constants.LiveClass_List_URL, courseId, start, nextlength))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        loadingDialog.isLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog closes and the pull animation ends, and beans and
                        // start keep their values.
                        loadingDialog.finishLoading();
                        ptrLayout.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.finishLoading();
                        // Ends the pull animation for every answer, good or not.
                        ptrLayout.onRefreshComplete();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONArray data = obj.getJSONArray("data");
                                // totalSize is updated on any response that has data and count,
                                // even when the page is empty.
                                totalSize = obj.getInt("count");
                                List<LiveClassBean.ResourceListBean> list = JSON.parseArray(data.toString(), LiveClassBean.ResourceListBean.class);
                                // An empty page changes nothing, so start stays the same and a
                                // later pull-up sends the same request again.
                                if (list != null && list.size() > 0) {
                                    if (start == 0) {
                                        beans.clear();
                                    }
                                    beans.addAll(list);
                                    // start follows the list size, not the requested length, so
                                    // the next request begins right after the last row received.
                                    start = beans.size();
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, or a missing data or count key, is only logged,
                                // and the list stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
