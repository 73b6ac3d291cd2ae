/*
 * Shows recorded classes for one of several menus, each menu being a tab built from the
 * "menu_list" extra, with "menu_position" choosing the starting tab. Selecting a tab stores its
 * index in menuPosition and refetches; the response replaces `beans` in place and the adapter is
 * notified. A row "more" action opens CourseListActivity for that course, and a resource tap hands
 * its file path to the system. The two class buttons open FreeCourseActivity in mode 1 or 2 for
 * the selected menu, but only when a user id is cached. onCreate must bind views before initView,
 * and create the adapter before fetching or attaching listeners.
 */
package com.renvavel.slznz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.LiveClassAdapter;
import com.renvavel.slznz.bean.LiveClassBean;
import com.renvavel.slznz.bean.TestMenuBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.views.MyLoadingDialog;
import com.wxx.mylibrary.views.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassActivity extends ClickBaseActivity {

    private MyLoadingDialog loadingDialog;

    private ArrayList<TestMenuBean> menuList;
    /**
     * Index into menuList of the selected tab. The tab listener, the class buttons and
     * getClassList all read it to find the current menu id.
     */
    private int menuPosition;

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab)
    TabLayout mTabs;
    @Bind(R.id.recycler_view)
    MyRecyclerView recyclerView;

    private List<LiveClassBean> beans = new ArrayList<>();
    private LiveClassAdapter mAdapter;
    private String userId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_classroom);
        // Must come before initView, which uses the bound fields ivLeft, tvTitle, mTabs and
        // recyclerView.
        ButterKnife.bind(this);
        menuList = getIntent().getParcelableArrayListExtra("menu_list");
        menuPosition = getIntent().getIntExtra("menu_position", 0);
        initView();
        // Needed explicitly because the tab listener is attached after the tabs are added, so
        // preselecting the starting tab never fires onTabSelected.
        getClassList();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a login or logout elsewhere is picked up. The class buttons use
        // it to decide whether the user is logged in.
        userId = VipUserCache.getUserId(this);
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
        tvTitle.setText("录播回放");

        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                TestMenuBean bean = menuList.get(i);
                // The second argument selects the tab whose index matches menuPosition. For
                // example, menu_position 2 preselects the third tab.
                mTabs.addTab(mTabs.newTab().setText(bean.getTitle()), menuPosition == i);
            }
        }
        mTabs.addOnTabSelectedListener(onTabSelectedListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LiveClassAdapter(this, R.layout.item_live_classroom, beans);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called after initView, because mAdapter only exists once initView has created it.
     */
    private void setListener() {
        mAdapter.setLiveClickListener(new LiveClassAdapter.LiveClassListener() {
            @Override
            public void onMoreClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CourseListActivity.class);
                // position indexes `beans`, the list the adapter displays, so the id and name
                // match the tapped row.
                intent.putExtra("course_id", beans.get(position).getId());
                intent.putExtra("course_name", beans.get(position).getName());
                startActivity(intent);
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LiveClassBean.ResourceListBean bean, int position) {
                // The file path is handed to the system as a view intent, so another app that
                // handles the URI plays it. A row without a file, or one no app opens, says so.
                if (StringUtils.isEmpty(bean.getFilePath())) {
                    AppUtils.showToast(LiveClassActivity.this, "无法打开");
                    return;
                }
                Uri uri = Uri.parse(bean.getFilePath());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(LiveClassActivity.this, "无法打开");
                }
            }
        });
    }

    @Override
    public void setStatusBar() {
        // Runs the base behaviour first, then makes the status bar translucent.
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Only a change of selection reloads. Reselecting the current tab does nothing.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            menuPosition = tab.getPosition();
            getClassList();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Wired through the generated view binder, which routes both buttons here.
     */
    @OnClick({R.id.iv_free_class, R.id.iv_famous_class})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_free_class:
                // An empty or null cached id shows the not-logged-in toast instead of opening the
                // screen.
                if (StringUtils.isEmpty(userId)) {
                    AppUtils.showToast(this, "未登录");
                } else {
                    Intent intent = new Intent(this, FreeCourseActivity.class);
                    intent.putExtra("type", 1);
                    // Passes the id of the currently selected menu, which FreeCourseActivity puts
                    // into its own list URL.
                    intent.putExtra("menuId", menuList.get(menuPosition).getId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_famous_class:
                if (StringUtils.isEmpty(userId)) {
                    AppUtils.showToast(this, "未登录");
                } else {
                    Intent intent = new Intent(this, FreeCourseActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("menuId", menuList.get(menuPosition).getId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取课程表
     */
    public void getClassList() {

        // The first placeholder is filled with a fixed literal, the second with the selected
        // menu's id.
        OkHttpUtils.get()
                .url(String.format(Constants.LiveClass_URL,
                        "5fd98d1d-f68d-4496-8aab-0b11df3b7a12", menuList.get(menuPosition).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        loadingDialog.isLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.finishLoading();
                        // Clearing on failure keeps the list from showing rows fetched for a
                        // previously selected tab.
                        beans.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.finishLoading();
                        // An empty body returns without touching `beans`, so the current rows
                        // stay.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getJSONArray throws when "data" is absent. That exception is
                                // caught and handled as onError, so the previous list is cleared.
                                JSONArray array = jsonObj.getJSONArray("data");
                                List<LiveClassBean> liveClassBeans = JSON.parseArray(array.toString(), LiveClassBean.class);

                                beans.clear();
                                // A parse that yields null or an empty list leaves `beans`
                                // cleared, so the screen shows no rows.
                                if (liveClassBeans != null && liveClassBeans.size() > 0) {
                                    beans.addAll(liveClassBeans);
                                }

                                mAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Passing a null call is acceptable here because onError never
                                // reads it.
                                onError(null, e, id);
                            }
                        }
                    }
                });

    }

}
