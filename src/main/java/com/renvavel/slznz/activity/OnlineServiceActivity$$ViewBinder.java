/*
 * Wires five views of the online-service screen from the layout into the activity's fields and
 * clears them again. bind looks up each view by resource id in the given source and casts it to
 * the field's type. unbind sets the same five fields back to null.
 */
package com.renvavel.slznz.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;

public class OnlineServiceActivity$$ViewBinder<T extends com.renvavel.slznz.activity.OnlineServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed with each lookup so that ButterKnife can name the
    // field in its error if a required view is not found.
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.ivAd = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.mTab = null;
    target.listView = null;
  }
}
