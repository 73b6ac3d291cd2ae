/*
 * Lists the logged-in user's collected questions, grouped by knowledge point, and opens
 * ChoiceQuestionActivity for a tapped group. onCreate first reads the cached user id; when it is
 * empty, it sends the user to LoginActivity and closes. Otherwise initView binds the ListView to
 * CollectionAdapter, and initData fills knowList from one GET request. knowList backs both the
 * adapter and the click handler, so a row's position indexes the same bean in both.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.CollectionKnowBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏：按知识点分组的收藏题目，点击一组进入答题
 */
public class MyCollectionActivity extends ClickBaseActivity {
    private Context mContext;
    /**
     * Read by the adapter and the item click handler; its contents are replaced on each successful
     * response.
     */
    private List<CollectionKnowBean> knowList = new ArrayList<>();
    private CollectionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        mContext = this;

        String userId = VipUserCache.getUserId(mContext);
        // Returning right after finish() keeps initView and initData from running without a user
        // id, which the request URL needs.
        if (StringUtils.isEmpty(userId)) {
            LoginActivity.start(mContext);
            finish();
            return;
        }
        initView();
        initData(userId);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView img_collection_back = (ImageView) findViewById(R.id.img_collection_back);
        img_collection_back.setOnClickListener(this);
        TextView tv_collection_bar_title = (TextView) findViewById(R.id.tv_collection_bar_title);
        // The bar title comes from the caller's csType extra; with no extra, setText receives
        // null.
        tv_collection_bar_title.setText(getIntent().getStringExtra("csType"));

        ListView lv_collection = (ListView) findViewById(R.id.lv_collection);
        adapter = new CollectionAdapter();
        lv_collection.setAdapter(adapter);
        lv_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group's id travels as knowledgeId and its title as collectTitle.
                CollectionKnowBean bean = knowList.get(position);
                Intent intent = new Intent(mContext, ChoiceQuestionActivity.class);
                intent.putExtra("knowledgeId", bean.getId());
                intent.putExtra("collectTitle", bean.getTitle());
                startActivity(intent);
            }
        });
    }

    private void initData(String userId) {
        OkHttpUtils.get().url(String.format(Constants.GetCollection_URL, userId, "")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only toasts; knowList keeps what it held, which is
                        // empty on the first load.
                        AppUtils.showToast(mContext, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optBoolean gives false for a missing key, so a reply without status
                            // leaves the list untouched.
                            if (obj.optBoolean("status")) {
                                JSONArray array = obj.getJSONArray("data");
                                // Clearing before addAll makes a repeated load replace the groups
                                // rather than append duplicates.
                                knowList.clear();
                                // fastjson maps each element of the data array to a
                                // CollectionKnowBean; notifyDataSetChanged then makes the ListView
                                // redraw from the new contents.
                                knowList.addAll(JSON.parseArray(array.toString(), CollectionKnowBean.class));
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_collection_back) {
            finish();
        }
    }

    private class CollectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return knowList.size();
        }

        @Override
        public Object getItem(int i) {
            return knowList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id; the bean's own id is read from knowList in the
            // click handler instead.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A view is inflated only when the ListView offers none to recycle; the ViewHolder
            // stored as its tag spares the two findViewById calls on reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_know, null);
                holder.tv_collection_title = (TextView) view.findViewById(R.id.tv_collection_title);
                holder.tv_collection_count = (TextView) view.findViewById(R.id.tv_collection_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CollectionKnowBean bean = knowList.get(position);
            holder.tv_collection_title.setText(bean.getTitle());
            // A bean with count 5 shows 共5题.
            holder.tv_collection_count.setText("共" + bean.getCount() + "题");
            return view;
        }
    }

    private class ViewHolder {
        TextView tv_collection_title, tv_collection_count;
    }
}
