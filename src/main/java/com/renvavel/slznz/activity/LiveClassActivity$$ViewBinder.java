/*
 * Binds LiveClassActivity's four annotated view fields and its onClick handler to views of the
 * inflated layout, looked up by id through ButterKnife's Finder. ButterKnife.bind calls bind, and
 * unbind nulls the fields. findRequiredView fails with the given description when an id is absent
 * from the layout.
 */
package com.renvavel.slznz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;

public class LiveClassActivity$$ViewBinder<T extends LiveClassActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");

    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = finder.findRequiredView(source, R.id.tab, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tab, "field 'mTabs'");

    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");

    view = finder.findRequiredView(source, R.id.iv_free_class, "method 'onClick'");
    // The debouncing listener drops clicks that follow too quickly after a handled one. Both
    // buttons forward the view to the same target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_famous_class, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the four field references are cleared here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.mTabs = null;
    target.recyclerView = null;
  }
}
