/*
 * Lists offline classes filtered by two tab rows, one for the menu entries passed in the Intent
 * and one for provinces loaded from the server. onCreate builds the menu tabs, then starts the
 * province request and the advert request independently. When the provinces arrive, their tabs are
 * built and the first list request runs; after that, each tab selection stores its index in
 * menuPosition or areaPosition and requests again. Both indexes are captured per request, so only
 * an answer that matches the current tabs changes the shared beans list that OfflineAdapter
 * displays.
 */
package com.renvavel.slznz.activity;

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

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.OfflineAdapter;
import com.renvavel.slznz.bean.AdBean;
import com.renvavel.slznz.bean.OfflineBean;
import com.renvavel.slznz.bean.ProvinceAreaBean;
import com.renvavel.slznz.bean.TestMenuBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineServiceActivity extends com.wxx.mylibrary.activity.BaseActivity {
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.tab_type)
    TabLayout tabLayout;
    @Bind(R.id.tab_province)
    TabLayout tabProvince;
    @Bind(R.id.recycler_view)
    MyRecyclerView recyclerView;

    private OfflineAdapter mAdapter;
    /**
     * Read from the Intent and not changed afterwards; each entry becomes one type tab and
     * supplies the id used in the list URL.
     */
    private ArrayList<TestMenuBean> menuList;
    /**
     * Null until the province answer is parsed; getOfflineList needs it.
     */
    private List<ProvinceAreaBean> areaBeans;
    private List<OfflineBean> beans = new ArrayList<>();
    /**
     * Index into menuList of the selected type tab.
     */
    private int menuPosition;
    /**
     * Index into areaBeans of the selected province tab; it starts at 0, matching the first
     * province tab, which TabLayout selects because it is the first one added.
     */
    private int areaPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_service);
        menuList = getIntent().getParcelableArrayListExtra("menu_list");
        // Without the extra, the first type tab is selected.
        menuPosition = getIntent().getIntExtra("menu_position", 0);
        ButterKnife.bind(this);

        initView();
        // The list is fetched only once the provinces are known, from inside this request's
        // answer.
        getAreaList();
        getAd();
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("线下服务");

        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                TestMenuBean bean = menuList.get(i);
                // The tab at menuPosition is added as selected, and the listener is attached after
                // the loop, so building the tabs triggers no request.
                tabLayout.addTab(tabLayout.newTab().setText(bean.getTitle()), menuPosition == i);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                menuPosition = tab.getPosition();
                // areaBeans is null until the area list arrives, and getOfflineList throws without
                // it or when it is empty.
                if (areaBeans != null && areaBeans.size() > 0) {
                    getOfflineList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives beans, which is later only changed in place.
        mAdapter = new OfflineAdapter(this, R.layout.item_offline_service_class, beans);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ClassDetailActivity.class);
                // position indexes beans, so the clicked row opens ClassDetailActivity with that
                // item's commodity id under the key "id".
                intent.putExtra("id", beans.get(position).getCommodityId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void getAreaList() {
        OkHttpUtils.get().url(Constants.PROVINCE_AREA_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        // A missing data array raises JSONException, caught below, and leaves
                        // areaBeans null.
                        JSONArray data = new JSONObject(response).getJSONArray("data");
                        areaBeans = JSON.parseArray(data.toString(), ProvinceAreaBean.class);
                        // No provinces: no province tabs and no offline request.
                        if (areaBeans != null && areaBeans.size() > 0) {
                            // The province listener is attached only after all the tabs exist, so
                            // the first request has to be made explicitly here.
                            initAreaTab();

                            getOfflineList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the URL from the ids of the selected menu entry and province and replaces the list
     * with the answer; it throws IllegalStateException when either list is null, so callers check
     * areaBeans first.
     */
    private void getOfflineList() {
        if (menuList == null || areaBeans == null) {
            throw new IllegalStateException("menuList or areaBeans is null");
        }
        // An answer for tabs that are no longer selected is dropped.
        final int menu = menuPosition, area = areaPosition;
        // For example, menuPosition 1 and areaPosition 2 fill the URL with the id of
        // menuList.get(1) and then the id of areaBeans.get(2), in that order.
        OkHttpUtils.get().url(String.format(Constants.OFFLINE_SERVICE_URL, menuList.get(menuPosition).getId(),
                areaBeans.get(areaPosition).getId())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The previous selection's items are not left under the new tabs.
                if (menu == menuPosition && area == areaPosition) {
                    beans.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body or an answer for an earlier selection is ignored, leaving the rows
                // as they are.
                if (!StringUtils.isEmpty(response) && menu == menuPosition && area == areaPosition) {
                    try {
                        JSONArray data = new JSONObject(response).getJSONArray("data");
                        List<OfflineBean> list = JSON.parseArray(data.toString(), OfflineBean.class);

                        // The list is cleared even when the data array parses to nothing, so the
                        // adapter then shows no rows.
                        beans.clear();
                        if (list != null) {
                            beans.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initAreaTab() {
        if (areaBeans != null) {
            for (ProvinceAreaBean bean : areaBeans) {
                // Each province becomes one tab in the order the server sent them, so a tab's
                // position is its index in areaBeans.
                tabProvince.addTab(tabProvince.newTab().setText(bean.getName()));
            }

            tabProvince.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // No areaBeans check is needed here because these tabs exist only once it is
                    // non-empty.
                    areaPosition = tab.getPosition();
                    getOfflineList();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void getAd() {
        OkHttpUtils
                .get()
                .url(String.format(Constants.AD_URL, "ad001"))
                .build()
                .execute(new StringCallback() {
                    // A failed advert request leaves ivAd as the layout defines it, with no click
                    // listener.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONArray data = new JSONObject(response).getJSONArray("data");
                                final List<AdBean> ads = JSON.parseArray(data.toString(), AdBean.class);
                                // Only the first advert is used: its image is loaded into ivAd,
                                // and a click opens its target with ACTION_VIEW.
                                if (ads != null && ads.size() > 0) {
                                    // The image path from the answer is appended to BASE_RES_URL
                                    // to form the address that is loaded.
                                    ImageLoaderUtil.displayImageWithUrl(Constants.BASE_RES_URL + ads.get(0).getImageUrl(), ivAd);
                                    ivAd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Uri uri = Uri.parse(ads.get(0).getTarget());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
