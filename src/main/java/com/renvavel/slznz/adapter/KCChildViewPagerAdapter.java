/*
 * Feeds a ViewPager from a caller-supplied list of fragments, one page per entry in list order.
 * The list is kept by reference, so getCount returns its current size.
 */
package com.renvavel.slznz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the course screen: the live-course list and my courses.
 */
public class KCChildViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public KCChildViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
