/*
 * Looks up the four views of the order screen by id in source and stores each one, cast to its
 * field's type, into the activity's fields; unbind clears the same four fields. The description
 * string passed with each id names the field in the error raised when that view is missing or has
 * the wrong type.
 */
package com.renvavel.slznz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.views.MyListView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pullLayout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.pullLayout, "field 'ptrLayout'");
  }

  /**
   * After this the fields are null, so the activity must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.listView = null;
    target.ptrLayout = null;
  }
}
