/*
 * Shows one course's details for the id in the Intent. onCreate binds the views with ButterKnife
 * and builds three tabs backed by intro, schedule and teacher fragments in a ViewPager, and every
 * onResume fetches the course again. The response's data object becomes a ClassDetailBean held in
 * bean, and setData spreads it over the header views and the three fragments. Once bean has
 * loaded, the purchase button opens PurchaseActivity with details taken from it.
 */
package com.renvavel.slznz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.FragmentPagerAdapter;
import com.renvavel.slznz.bean.ClassDetailBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.fragment.ClassIntroFragment;
import com.renvavel.slznz.fragment.ClassListFragment;
import com.renvavel.slznz.fragment.TeacherIntroFragment;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailActivity extends ClickBaseActivity {

    /**
     * Course id from the Intent, substituted into Constants.CLASS_DETAIL_URL for each request.
     */
    private String id;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_iosc_title1)
    TextView tvIoscTitle;//小标题
    @Bind(R.id.tv_iosc_location)
    TextView tvIoscLocation;//地点
    @Bind(R.id.tv_class_length)
    TextView tvClassLength;//课时
    @Bind(R.id.tv_time_session)
    TextView tvTimeSession;//课程时间段
    @Bind(R.id.tv_money)
    TextView tvMoney;//价格
    @Bind(R.id.tv_permit1)
    TextView tvPermit1;//距离停售
    @Bind(R.id.tv_permit2)
    TextView tvPermit2;//剩余多少名
    @Bind(R.id.tab)
    TabLayout mTabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.fl_titlebar)
    FrameLayout flTitleBar;
    private ClassIntroFragment infoFragment;
    private ClassListFragment listFragment;
    private TeacherIntroFragment introFragment;
    /**
     * Fragments in tab order; the pager adapter and the tab listeners rely on this order matching
     * the three tabs added in initView.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        id = getIntent().getStringExtra("id");
        // Binding must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the details each time the screen comes
        // back to the foreground. It also runs after initView has created the fragments that
        // setData writes to.
        getClassDetailData();
    }

    /**
     * Null until the first successful response; onClick does nothing while it is null.
     */
    ClassDetailBean bean;

    /**
     * 获取课程详情
     */
    private void getClassDetailData() {
        OkHttpUtils
                .get()
                .url(String.format(Constants.CLASS_DETAIL_URL, id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToast(ClassDetailActivity.this, "网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored. A body without a data object throws JSONException,
                // which is only logged, so bean and the views keep their earlier state.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");

                        bean = JSON.parseObject(data.toString(), ClassDetailBean.class);
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void setData() {
        tvIoscTitle.setText(bean.getCommodityName());//课程后面的小标题
        tvIoscLocation.setText(bean.getAreaName());//地点
        // Course hours get the 课时 suffix only when present, so 12 becomes 12课时 and a missing value
        // shows nothing.
        tvClassLength.setText(TextUtils.isEmpty(bean.getKss()) ? "" : bean.getKss() + "课时");//课时
        //时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String start = sdf.format(new Date(bean.getKssj()));
        String end = sdf.format(new Date(bean.getJssj()));
        tvTimeSession.setText(start + "-" + end);

        tvMoney.setText(bean.getPrice() + "");//价格

        // 距离停售
        Date current = new Date();
        if (bean.getEndDate() != null) {
            // Whole days until the sale ends, truncated by integer division: 3.5 days left is
            // 302400000 ms, and dividing by 86400000 gives 3.
            long aLong = bean.getEndDate() - current.getTime();
            tvPermit1.setText("距离停售" + aLong / (24 * 60 * 60 * 1000L) + "天");
        } else {
            tvPermit1.setText("");
        }


        // A seat count of 0 hides the remaining-seat text.
        if (bean.getRenshu() != 0) {
            tvPermit2.setText("还剩" + bean.getRenshu() + "席位");
        } else {
            tvPermit2.setText("");
        }
        infoFragment.setData(bean.getCommodityContent());
        listFragment.setData(bean.getTableSchedule());
        introFragment.setData(bean.getTableTeacherList());
    }

    /**
     * Acts only once bean has loaded. The teacher introduction comes from the first teacher and is
     * left out when that list is null or empty; type is set to 1.
     */
    @Override
    @OnClick(R.id.tv_purchase)
    public void onClick(View v) {
        if (bean != null) {
            Intent mIntent = new Intent();
            mIntent.setClass(getApplicationContext(), PurchaseActivity.class);
            if (bean.getTableTeacherList() != null
                    && bean.getTableTeacherList().size() > 0) {
                mIntent.putExtra("teacher_intro",
                        bean.getTableTeacherList().get(0).getTeacherDetails());
            }
            mIntent.putExtra("type", 1);
            mIntent.putExtra("course_intro", bean.getCommodityContent());
            mIntent.putExtra("price", bean.getPrice());
            mIntent.putExtra("targetId", bean.getCommodityId());
            startActivity(mIntent);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        ivLeft.setImageResource(R.drawable.icon_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailActivity.this.finish();
            }
        });
        tvTitle.setText("课程详情");
        mTabs.addTab(mTabs.newTab().setText("课程介绍"));
        mTabs.addTab(mTabs.newTab().setText("课程表"));
        mTabs.addTab(mTabs.newTab().setText("教师简介"));

        infoFragment = new ClassIntroFragment();
        mFragments.add(infoFragment);
        listFragment = new ClassListFragment();
        mFragments.add(listFragment);
        introFragment = new TeacherIntroFragment();
        mFragments.add(introFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every fragment alive, so none is destroyed while
        // swiping between tabs.
        viewPager.setOffscreenPageLimit(3);
        // The two listeners keep tab selection and page selection in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
        mTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
}
