/*
 * Binds the back image, title and WebView of TrialReadActivity by id into its fields and nulls
 * them on unbind. Each lookup is required, so a layout missing one of the ids fails during bind
 * with a message naming the field.
 */
package com.renvavel.slznz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvavel.slznz.R;

public class TrialReadActivity$$ViewBinder<T extends TrialReadActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
		target.webView = finder.castView(view, R.id.webView, "field 'webView'");
	}

	@Override public void unbind(T target) {
		target.ivLeft = null;
		target.tvTitle = null;
		target.webView = null;
	}
}
