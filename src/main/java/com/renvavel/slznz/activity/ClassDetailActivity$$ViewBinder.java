/*
 * Binds ClassDetailActivity's annotated view fields for ButterKnife. bind looks up each id in the
 * source, casts it into the matching field of the target, and attaches the purchase button's click
 * handler. unbind clears the field references again. The quoted descriptions name the field or
 * method in failure messages.
 */
package com.renvavel.slznz.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;

public class ClassDetailActivity$$ViewBinder<T extends com.renvavel.slznz.activity.ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the source has no view with that id,
    // so every listed id must exist in the layout passed to bind.
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_iosc_title1, "field 'tvIoscTitle'");
    target.tvIoscTitle = finder.castView(view, R.id.tv_iosc_title1, "field 'tvIoscTitle'");
    view = finder.findRequiredView(source, R.id.tv_iosc_location, "field 'tvIoscLocation'");
    target.tvIoscLocation = finder.castView(view, R.id.tv_iosc_location, "field 'tvIoscLocation'");
    view = finder.findRequiredView(source, R.id.tv_class_length, "field 'tvClassLength'");
    target.tvClassLength = finder.castView(view, R.id.tv_class_length, "field 'tvClassLength'");
    view = finder.findRequiredView(source, R.id.tv_time_session, "field 'tvTimeSession'");
    target.tvTimeSession = finder.castView(view, R.id.tv_time_session, "field 'tvTimeSession'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_permit1, "field 'tvPermit1'");
    target.tvPermit1 = finder.castView(view, R.id.tv_permit1, "field 'tvPermit1'");
    view = finder.findRequiredView(source, R.id.tv_permit2, "field 'tvPermit2'");
    target.tvPermit2 = finder.castView(view, R.id.tv_permit2, "field 'tvPermit2'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tab, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fl_titlebar, "field 'flTitleBar'");
    target.flTitleBar = finder.castView(view, R.id.fl_titlebar, "field 'flTitleBar'");
    // The purchase button is found only to attach a listener and is kept in no field.
    // DebouncingOnClickListener drops repeat taps that arrive before its reset, then forwards each
    // accepted tap to target.onClick.
    view = finder.findRequiredView(source, R.id.tv_purchase, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same twelve fields that bind set; the purchase button's listener is left in place.
   */
  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvIoscTitle = null;
    target.tvIoscLocation = null;
    target.tvClassLength = null;
    target.tvTimeSession = null;
    target.tvMoney = null;
    target.tvPermit1 = null;
    target.tvPermit2 = null;
    target.mTabs = null;
    target.viewPager = null;
    target.flTitleBar = null;
  }
}
