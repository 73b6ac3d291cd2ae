/*
 * Binds the four view fields of CourseListActivity to views found in source by resource id, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets the same four fields back to null.
 */
package com.renvavel.slznz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;

public class CourseListActivity$$ViewBinder<T extends com.renvavel.slznz.activity.CourseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field; the finder reports it if the required
        // view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.pullLayout, "field 'ptrLayout'");
        target.ptrLayout = finder.castView(view, R.id.pullLayout, "field 'ptrLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ivLeft = null;
        target.tvTitle = null;
        target.listView = null;
        target.ptrLayout = null;
    }
}
