/*
 * Shows a three-tab list of purchasable services, plus a banner ad, and opens PurchaseActivity for
 * a chosen item. The selected tab sets serviceType, which getOnlineData puts into the request URL.
 * The JSON "data" array in the reply is parsed into beans, the list the adapter was built with,
 * and the adapter is then told to redraw. onResume reloads both the ad and the list on every
 * return to the screen. A click on an item's appoint or purchase button goes through gotoPurchase
 * with a type flag.
 */
package com.renvavel.slznz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.Online1Adapter;
import com.renvavel.slznz.bean.AdBean;
import com.renvavel.slznz.bean.OnlineBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.views.MyLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineServiceActivity extends ClickBaseActivity {
    @Bind(R.id.iv_ad)
    ImageView ivAd;

    @Bind(R.id.iv_left)
    ImageView ivLeft;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab)
    TabLayout mTab;

    private MyLoadingDialog loadingDialog;
    private Online1Adapter adapter;

    /**
     * Read from VipUserCache in onResume until it becomes non-empty, so a login made after the
     * first visit is picked up on a later resume.
     */
    private String userId;
    /**
     * Holds the code for the selected tab; the default matches tab 0, which TabLayout selects when
     * the first tab is added.
     */
    private String serviceType = "001";
    /**
     * Filled in place with clear and addAll rather than replaced, then followed by
     * notifyDataSetChanged.
     */
    private List<OnlineBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(userId)) {
            userId = VipUserCache.getUserId(getApplicationContext());
        }
        // Both requests run on every resume, including the first one after onCreate, which fills
        // the initially selected tab.
        getAd();
        getOnlineData();
    }

    private void initView() {
        loadingDialog = new MyLoadingDialog(this);
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineServiceActivity.this.finish();
            }
        });
        tvTitle.setText("批改服务");

        mTab.addTab(mTab.newTab().setText("申论批改"));
        mTab.addTab(mTab.newTab().setText("知识点精讲预约"));
        mTab.addTab(mTab.newTab().setText("精品一对一预约"));

        adapter = new Online1Adapter(this, beans);
        listView.setAdapter(adapter);
        // Appoint passes type 0 and purchase passes type 1; PurchaseActivity receives this as the
        // "type" extra.
        adapter.setListener(new Online1Adapter.OnClickListener() {
            @Override
            public void onAppointClick(View v, OnlineBean bean, int position) {
                gotoPurchase(bean, 0);
            }

            @Override
            public void onPurchaseClick(View v, OnlineBean bean, int position) {
                gotoPurchase(bean, 1);
            }
        });
        // The listener is added only after the three tabs exist, so selecting the first tab does
        // not trigger a load; the load in onResume covers it.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to "001", "002" and "003". Reselecting the current tab
                // does nothing, so it does not trigger a reload.
                switch (tab.getPosition()) {
                    case 0:
                        serviceType = "001";
                        break;
                    case 1:
                        serviceType = "002";
                        break;
                    case 2:
                        serviceType = "003";
                        break;
                }
                getOnlineData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void gotoPurchase(OnlineBean bean, int type) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PurchaseActivity.class);
        // Only the first teacher's details are sent, and the extra is left out when the list is
        // null or empty.
        if (bean.getTeacherList() != null && bean.getTeacherList().size() > 0) {
            intent.putExtra("teacher_intro", bean.getTeacherList().get(0).getTeacherDetails());
        }
        intent.putExtra("type", type);
        intent.putExtra("course_intro", bean.getCommodityContent());
        intent.putExtra("price", bean.getPrice());
        intent.putExtra("targetId", bean.getCommodityId());
        startActivity(intent);
    }

    private void getOnlineData() {
        // An answer for a tab that is no longer selected is dropped.
        final String requestedType = serviceType;
        // The URL template is filled with userId first and serviceType second, using the values
        // current at the time of the call.
        OkHttpUtils.get().url(String.format(Constants.ONLINE_SERVICE_URL, userId, serviceType)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed in both onError and onResponse.
                        loadingDialog.isLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.finishLoading();
                        // The dialog is closed before the stale check so that it never stays open.
                        // A failure for the current tab empties the list instead of leaving the
                        // previous tab's items on screen.
                        if (!requestedType.equals(serviceType)) {
                            return;
                        }
                        beans.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.finishLoading();
                        // An empty body, or a reply for another tab, leaves the list unchanged.
                        if (!StringUtils.isEmpty(response) && requestedType.equals(serviceType)) {
                            try {
                                JSONArray data = new JSONObject(response).getJSONArray("data");
                                List<OnlineBean> onlineBeanList = JSON
                                        .parseArray(data.toString(), OnlineBean.class);
                                beans.clear();
                                // An empty or null parse still clears the list, so the tab shows
                                // no items instead of stale ones.
                                if (onlineBeanList != null && onlineBeanList.size() > 0) {
                                    beans.addAll(onlineBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void getAd() {
        // No loading dialog is shown for the ad. On error the banner keeps whatever it showed
        // before.
        OkHttpUtils.get().url(String.format(Constants.AD_URL, "ad003")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONArray data = new JSONObject(response).getJSONArray("data");
                        final List<AdBean> ads = JSON.parseArray(data.toString(), AdBean.class);
                        if (ads != null && ads.size() > 0) {
                            // Only the first ad is used; its relative image path is appended to
                            // BASE_RES_URL.
                            ImageLoaderUtil.displayImageWithUrl(Constants.BASE_RES_URL + ads.get(0).getImageUrl(), ivAd);
                            ivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The target is read from the captured list at click time and
                                    // opened with ACTION_VIEW.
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

    @Override
    public void onClick(View v) {

    }
}
