/*
 * Shows the signed-in user's orders in a pull-to-refresh list that pages through the server by
 * offset. Every onResume and every pull-down reset the offset to zero and fetch again, and pull-up
 * fetches the next slice. One list is shared with OrderListAdapter: a page fetched from offset
 * zero replaces its rows, later pages are appended, and the offset then moves to the list's size.
 * The total count from each answer bounds how many rows the next request asks for.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.OrderListAdapter;
import com.renvavel.slznz.bean.OrderBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.views.MyListView;
import com.wxx.mylibrary.views.MyLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends ClickBaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.list_view)
    MyListView listView;
    @Bind(R.id.pullLayout)
    PullRefreshLayout ptrLayout;

    private MyLoadingDialog loadingDialog;
    private OrderListAdapter adapter;
    /**
     * Offset of the next request; after each non-empty page it equals the number of rows held.
     */
    private int start;
    /**
     * Row count reported by the server in the last answer; zero until the first answer arrives.
     */
    private int totalSize;
    /**
     * Passed to the adapter in initView and only changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private List<OrderBean> beans = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userId == null) {

            // The user id is read once and kept for later resumes.
            userId = VipUserCache.getUserId(this);
        }
        // Every resume fetches again from the first page, which replaces the rows held.
        start = 0;
        getOrderList();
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
        tvTitle.setText("我的订单");
        adapter = new OrderListAdapter(getApplicationContext(), beans);
        listView.setAdapter(adapter);

        View emptyView = findViewById(R.id.root_empty_layout);
        // The view with id root_empty_layout is shown in place of the list while the adapter holds
        // no rows.
        listView.setEmptyView(emptyView);

        ptrLayout.setMode(2);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                start = 0;
                getOrderList();
            }

            @Override
            public void onPullUpRefresh() {
                // Pull-up keeps the offset, so it asks for the rows after those already held.
                getOrderList();
            }
        });
    }

    /**
     * Requests one slice of orders for userId starting at start, then merges the answer into
     * beans.
     */
    private void getOrderList() {
        // page size is 10, or whatever remains of the total
        int nextlength = 0;
        // Before any answer the total is unknown, so the default size is used; otherwise the
        // length is the smaller of the page size and the rows left, e.g. a total of 23 at offset
        // 20 asks for 3.
        if (totalSize == 0) {
            nextlength = Constants.DEFAULT_PAGE_SIZE;
        } else if (totalSize - start > Constants.DEFAULT_PAGE_SIZE) {
            nextlength = Constants.DEFAULT_PAGE_SIZE;
        } else {
            nextlength = totalSize - start;
        }
        OkHttpUtils
                .get()
                .url(String.format(Constants.MY_ORDER_LIST_URL, userId, start, nextlength))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Paired with finishLoading in both onError and onResponse.
                        loadingDialog.isLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.finishLoading();
                        // A failed request leaves the rows, offset and total unchanged.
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
                                // The count is saved even when the page then turns out empty.
                                totalSize = obj.getInt("count");
                                JSONArray data = obj.getJSONArray("data");

                                List<OrderBean> list = JSON.parseArray(data.toString(), OrderBean.class);
                                // An empty or missing page changes nothing, so rows from an
                                // earlier fetch stay shown even after a reset to offset zero.
                                if (list != null && list.size() > 0) {
                                    // Offset zero marks a fresh load from onResume or pull-down,
                                    // so earlier rows are dropped rather than duplicated.
                                    if (start == 0) {
                                        beans.clear();
                                    }
                                    beans.addAll(list);
                                    start = beans.size();
                                    adapter.notifyDataSetChanged();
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

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
}
