/*
 * Lists recorded replays for one entry of a menu passed in the launching intent, with one tab per
 * entry. The title, menu list and starting position come from intent extras. The tab row, two
 * recycler views and their adapters are set up, and getReplayList then requests the selected
 * entry's data and fills two sections from the playmrList and playjrList parts of its data object.
 * Selecting another tab changes menuPosition and fetches again, and the same menuPosition picks
 * the menu id that the two course buttons pass to FreeCourseActivity. Tapping a row hands its play
 * URL to an external viewer.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.RecordReplayAdapter;
import com.renvavel.slznz.bean.PlayItemBean;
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
import com.wxx.mylibrary.views.recycler.MyAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordReplayActivity extends ClickBaseActivity {

    private static final String TAG = "RecordReplayActivity";

    private String title;
    private ArrayList<TestMenuBean> menuList;
    /**
     * Index into menuList of the selected tab, 0 when the extra is absent; the tab row, the fetch
     * and both course buttons all read it.
     */
    private int menuPosition;

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab)
    TabLayout mTabs;
    @Bind(R.id.tv_item_title1)
    TextView tvItemTitle1;
    @Bind(R.id.tv_item_title2)
    TextView tvItemTitle2;
    @Bind(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @Bind(R.id.recycler_view2)
    RecyclerView recyclerView2;

    /**
     * Backing lists for the two sections; responses clear and refill them in place and then notify
     * their adapter.
     */
    private List<PlayItemBean> itemList1 = new ArrayList<>();
    private RecordReplayAdapter adapter1;
    private List<PlayItemBean> itemList2 = new ArrayList<>();
    private RecordReplayAdapter adapter2;
    private MyLoadingDialog loadingDialog;

    /**
     * Set in onResume, which runs before the user can tap anything, so onClick reads the value
     * fetched at the latest resume.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_replay);

        loadingDialog = new MyLoadingDialog(this);

        title = getIntent().getStringExtra("title");
        menuList = getIntent().getParcelableArrayListExtra("menu_list");
        menuPosition = getIntent().getIntExtra("menu_position", 0);

        // Binding must happen before initView, which dereferences the bound views; setListener in
        // turn needs the adapters that initView creates.
        ButterKnife.bind(this);

        initView();
        setListener();
        getReplayList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read on every resume, so a login or logout elsewhere is picked up.
        userId = VipUserCache.getUserId(getApplicationContext());
    }

    @OnClick({R.id.iv_free_class, R.id.iv_famous_class})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_free_class:
                // Both buttons need a non-empty userId and send the id of the menu entry under the
                // selected tab; iv_free_class passes type 1 and iv_famous_class passes type 2.
                if (!StringUtils.isEmpty(userId)) {
                    Intent intent = new Intent(this, FreeCourseActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("menuId", menuList.get(menuPosition).getId());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(this, "未登录");
                }
                break;
            case R.id.iv_famous_class:
                if (!StringUtils.isEmpty(userId)) {
                    Intent intent = new Intent(this, FreeCourseActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("menuId", menuList.get(menuPosition).getId());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(this, "未登录");
                }
                break;
        }
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title + "");

        // Without a menu list no tabs are added.
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                TestMenuBean bean = menuList.get(i);
                // The second argument selects the tab at menuPosition as it is added.
                mTabs.addTab(
                        mTabs.newTab().setText(bean.getTitle()),
                        menuPosition == i
                );
            }
        }
        // The listener is attached after the tabs, so the initial selection above does not fire
        // onTabSelected, and onCreate calls getReplayList itself for the first load. For example,
        // with menuPosition 2 the third tab starts selected and its data is fetched once.
        mTabs.addOnTabSelectedListener(onTabSelectedListener);

        adapter1 = new RecordReplayAdapter(this, R.layout.item_record_replay, itemList1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.setAdapter(adapter1);

        adapter2 = new RecordReplayAdapter(this, R.layout.item_record_replay, itemList2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(adapter2);
    }

    private void setListener() {
        adapter1.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes itemList1, the list given to adapter1 in initView.
                openReplay(itemList1.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        adapter2.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openReplay(itemList2.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // menuPosition changes before the new request, so callbacks still pending for the old
            // tab see a mismatch, and the course buttons use the new menu id.
            menuPosition = tab.getPosition();
            getReplayList();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void openReplay(PlayItemBean bean) {
        // Hands the replay URL to whatever app handles ACTION_VIEW for it. A row without a URL, or
        // one no app opens, says so.
        if (StringUtils.isEmpty(bean.getPlayUrl())) {
            AppUtils.showToast(this, "无法打开");
            return;
        }
        Uri uri = Uri.parse(bean.getPlayUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, "无法打开");
        }
    }

    private void getReplayList() {
        // An answer for a tab that is no longer selected is dropped.
        final int position = menuPosition;
        // The URL is built by formatting the selected entry's id into Constants.RecordReplay_URL.
        // onBefore shows the loading dialog, and both callbacks close it whatever the outcome.
        OkHttpUtils.get().url(String.format(Constants.RecordReplay_URL, menuList.get(menuPosition).getId())).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingDialog.isLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is closed before the check. For example, if tab 0 is tapped and then
                // tab 2 before tab 0's answer arrives, that answer comes with position 0 against
                // menuPosition 2 and only closes the dialog.
                loadingDialog.finishLoading();
                if (position != menuPosition) {
                    return;
                }
                // A failed request for the current tab empties both sections, so rows from a
                // previous tab are not left on screen.
                itemList1.clear();
                adapter1.notifyDataSetChanged();
                itemList2.clear();
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                loadingDialog.finishLoading();
                if (!StringUtils.isEmpty(response) && position == menuPosition) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getJSONObject, getString and getJSONArray throw on a missing key, which
                        // ends parsing at that point and is handled as onError: both sections are
                        // emptied.
                        JSONObject data = json.getJSONObject("data");

                        JSONObject playmrList = data.getJSONObject("playmrList");
                        String item1Title = playmrList.getString("name");
                        tvItemTitle1.setText(TextUtils.isEmpty(item1Title) ? "" : item1Title);
                        List<PlayItemBean> item1List = JSON.parseArray(playmrList.getJSONArray("list").toString(), PlayItemBean.class);
                        itemList1.clear();
                        // parseArray may return null, and a null or empty result leaves this
                        // section empty after the clear above.
                        if (item1List != null && item1List.size() > 0) {
                            itemList1.addAll(item1List);
                        }
                        adapter1.notifyDataSetChanged();

                        JSONObject playjrList = data.getJSONObject("playjrList");
                        String item2Title = playjrList.getString("name");
                        tvItemTitle2.setText(TextUtils.isEmpty(item2Title) ? "" : item2Title);
                        List<PlayItemBean> item2List = JSON.parseArray(playjrList.getJSONArray("list").toString(), PlayItemBean.class);
                        itemList2.clear();
                        if (item2List != null && item2List.size() > 0) {
                            itemList2.addAll(item2List);
                        }
                        adapter2.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The catch runs only when position matched, so the check in onError
                        // passes and both sections are cleared, including one already filled
                        // above.
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
}
