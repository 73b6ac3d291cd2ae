/*
 * Reads the material list's id from the intent, binds the views, and wires an adapter to one
 * shared list whose row buttons open trial reading or purchase. The fetch runs in onResume rather
 * than onCreate, so the list is requested again each time the screen becomes visible, such as on
 * return from a purchase. Each parsed response clears and refills the shared list and notifies the
 * adapter. A failed request or a body that does not parse leaves the current rows in place.
 */
package com.renvavel.slznz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.TeachMaterialAdapter;
import com.renvavel.slznz.bean.TeachMaterialBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线教材
 * Lists the teaching materials for the id passed in, with trial reading and purchase for each
 * row. Views are bound by ButterKnife.
 */

public class TeachMaterialActivity extends ClickBaseActivity {
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.list_view)
    ListView listView;
    private TeachMaterialAdapter adapter;

    /**
     * The adapter and the click handlers share this list. Positions passed to the listener index
     * into it, so it must stay the list the adapter was built with.
     */
    List<TeachMaterialBean> list = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_material);
        id = getIntent().getStringExtra("id");
        // Binding follows setContentView because the bound views exist only once the layout is
        // inflated, and initView needs them non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("在线教材");
        adapter = new TeachMaterialAdapter(getApplicationContext(), list);
        listView.setAdapter(adapter);
        adapter.setListener(new TeachMaterialAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onTrialReadClick(View view, int position) {
                //立即试读
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), TrialReadActivity.class);
                // The whole bean is passed under "bean", the key TrialReadActivity reads it back
                // from, so the trial page renders without another request.
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }

            @Override
            public void onPurchaseClick(View view, int position) {
                //立即购买
                TeachMaterialBean bean = list.get(position);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PurchaseActivity.class);
                // PurchaseActivity gets the literal type 3 plus the tapped row's commodity name,
                // price and commodity id under these keys.
                intent.putExtra("type", 3);
                intent.putExtra("commodity_name", bean.getCommodityName());
                intent.putExtra("price", bean.getPrice());
                intent.putExtra("targetId",bean.getCommodityId()); // 教材ID
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the list on first show and again on every return to this screen.
        getTeachMaterialList();
    }

    private void getTeachMaterialList() {
        OkHttpUtils.get().url(String.format(Constants.TEACH_MATERIAL_URL, id)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // No status flag is checked: any body with a "data" array replaces the
                        // rows, and a missing array throws into the catch.
                        JSONArray data = obj.getJSONArray("data");
                        List<TeachMaterialBean> teachMaterialBeans = JSON.parseArray(data.toString(), TeachMaterialBean.class);
                        // Clearing before adding makes a repeated onResume fetch replace rows
                        // instead of appending duplicates. A null or empty parse leaves an empty
                        // list.
                        list.clear();
                        if (teachMaterialBeans != null && teachMaterialBeans.size() > 0) {
                            list.addAll(teachMaterialBeans);
                        }
                        adapter.notifyDataSetChanged();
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
