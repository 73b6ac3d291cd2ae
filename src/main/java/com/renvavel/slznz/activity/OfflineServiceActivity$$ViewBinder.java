/*
 * Finds the six views of the offline-service screen by id in source and stores each one, cast to
 * its field type, into the activity; unbind sets the same six fields back to null. Each
 * description string names the field in the error raised when its view is missing.
 */
package com.renvavel.slznz.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.views.recycler.MyRecyclerView;

public class OfflineServiceActivity$$ViewBinder<T extends OfflineServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    // Two TabLayouts are bound: tab_type goes to tabLayout and tab_province goes to tabProvince.
    view = finder.findRequiredView(source, R.id.tab_type, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_type, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_province, "field 'tabProvince'");
    target.tabProvince = finder.castView(view, R.id.tab_province, "field 'tabProvince'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Callers must not use these fields after this until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivAd = null;
    target.tabLayout = null;
    target.tabProvince = null;
    target.recyclerView = null;
  }
}
