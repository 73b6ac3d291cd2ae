/*
 * Hosts two course pages in a ViewPager, the video courses and the user's own courses, and keeps
 * two header tabs in step with the page shown. Tab clicks and page swipes both go through
 * setSelected, which marks the matching tab and moves the pager. oldPosition stops the pager's own
 * page-selected callback from repeating that work. The own-courses page needs a user id, read from
 * VipUserCache in onResume, and both the tab and the swipe routes refuse that page while no id is
 * known.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.KCChildViewPagerAdapter;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的Fragment
 */
public class KechengFragment extends BaseFragment {
    private Context mContext;
    private ViewPager viewPager;
    private TextView tvVideoCourse, tvMyCourse;
    private List<Fragment> vpData = new ArrayList<>();
    /**
     * Last position passed through setSelected. It starts at -1, so the first setSelected(0) from
     * getKeChengData is not skipped.
     */
    private int oldPosition = -1;
    /**
     * Starts empty rather than null and is refilled from the cache on each resume until a
     * non-empty id is found; after that it is kept.
     */
    private String userId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.f_kecheng_layout, null);
        initView(view);
        // Must run after initView, because it sets the adapter on the pager that initView finds;
        // index 1 goes to the video course page.
        getKeChengData(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(userId)) {
            userId = VipUserCache.getUserId(mContext);
        }
    }

    private void initView(View view) {
        tvVideoCourse = (TextView) view.findViewById(R.id.tv_videoCourse);
        tvMyCourse = (TextView) view.findViewById(R.id.tv_myCourse);
        tvVideoCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(0);
            }
        });

        tvMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login the tab click is blocked here, and a swipe to page 1 in
                // onPageSelected.
                if (TextUtils.isEmpty(userId)) {
                    AppUtils.showToast(mContext, "登录后可查看");
                } else
                    setSelected(1);
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.f_kecheng_child);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1 && TextUtils.isEmpty(userId)) {
                    AppUtils.showToast(mContext, "登录后可查看");
                    // Sends the pager back to page 0. The nested onPageSelected(0) reaches
                    // setSelected(0), which returns early because oldPosition is still 0, so the
                    // tabs keep their state.
                    viewPager.setCurrentItem(0);
                } else
                    setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getKeChengData(final int index) {
        // Cleared first because the list field outlives the view, so a recreated view would
        // otherwise add two more pages after the old ones.
        vpData.clear();

        KechengChildFragment kechengChildFragment = new KechengChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        kechengChildFragment.setArguments(bundle);
        vpData.add(kechengChildFragment);

        KechengMineFragment kechengMineFragment = new KechengMineFragment();
        kechengMineFragment.setArguments(new Bundle());
        vpData.add(kechengMineFragment);

        KCChildViewPagerAdapter kcChildViewPagerAdapter = new KCChildViewPagerAdapter(getChildFragmentManager(), vpData);
        viewPager.setAdapter(kcChildViewPagerAdapter);

        setSelected(0);
    }

    private void setSelected(int position) {
        // The onPageSelected that setCurrentItem below triggers comes back with the same position
        // and stops here.
        if (oldPosition == position) {
            return;
        }
        oldPosition = position;
        tvMyCourse.setSelected(position == 1);
        tvVideoCourse.setSelected(position == 0);
        viewPager.setCurrentItem(position);
    }

}
