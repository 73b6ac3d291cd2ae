/*
 * Feeds a ViewPager from a list of BaseFragment instances, returning the stored fragment for each
 * position. The page count follows the list's size, so the list must not be null.
 */
package com.renvavel.slznz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wxx.mylibrary.fragment.BaseFragment;

import java.util.List;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<BaseFragment> mFragments;

    public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
