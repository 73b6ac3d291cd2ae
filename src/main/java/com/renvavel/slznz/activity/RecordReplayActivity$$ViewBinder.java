/*
 * Fills the view fields of a RecordReplayActivity from its layout and routes clicks on the two
 * course images to its onClick; unbind clears the same seven fields. Each lookup uses
 * findRequiredView, which fails with the quoted field or method name when the id is absent, and
 * castView converts the found view to the field's declared type.
 */
package com.renvavel.slznz.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;

public class RecordReplayActivity$$ViewBinder<T extends RecordReplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is either cast into a field or given a
    // click listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tab, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.tv_item_title1, "field 'tvItemTitle1'");
    target.tvItemTitle1 = finder.castView(view, R.id.tv_item_title1, "field 'tvItemTitle1'");
    view = finder.findRequiredView(source, R.id.tv_item_title2, "field 'tvItemTitle2'");
    target.tvItemTitle2 = finder.castView(view, R.id.tv_item_title2, "field 'tvItemTitle2'");
    view = finder.findRequiredView(source, R.id.recycler_view1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recycler_view1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.recycler_view2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recycler_view2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.iv_free_class, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_famous_class, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the two click listeners set in bind stay attached to their
    // views.
    target.ivLeft = null;
    target.tvTitle = null;
    target.mTabs = null;
    target.tvItemTitle1 = null;
    target.tvItemTitle2 = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
  }
}
