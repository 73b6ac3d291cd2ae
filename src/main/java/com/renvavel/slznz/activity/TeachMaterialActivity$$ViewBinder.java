/*
 * Binds the three views of TeachMaterialActivity by id into its fields and clears them again on
 * unbind. findRequiredView fails with a message naming the quoted field if the layout lacks the
 * id, so bind must run after the content view is set.
 */
package com.renvavel.slznz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;

public class TeachMaterialActivity$$ViewBinder<T extends TeachMaterialActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
		target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
	}

	/**
	 * Setting the fields to null drops the view references, so the unbound activity no longer
	 * holds them.
	 */
	@Override public void unbind(T target) {
		target.ivLeft = null;
		target.tvTitle = null;
		target.listView = null;
	}
}
