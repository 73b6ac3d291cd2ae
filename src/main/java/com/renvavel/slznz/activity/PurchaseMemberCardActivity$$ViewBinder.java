/*
 * Connects PurchaseMemberCardActivity's four view fields to its layout and routes clicks on the
 * WeChat row, the Alipay row and the purchase button to the activity's onClick. bind requires each
 * id to exist and to have the field's type, and fails otherwise. unbind nulls the four fields but
 * leaves the click listeners on the views.
 */
package com.renvavel.slznz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;

public class PurchaseMemberCardActivity$$ViewBinder<T extends PurchaseMemberCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    target.ivWechatCheck = finder.castView(view, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    view = finder.findRequiredView(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    target.ivAlipayCheck = finder.castView(view, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    // These three ids have no field. Debouncing collapses rapid repeat taps, so one tap on the
    // purchase button opens PurchaseActivity only once.
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchase, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivWechatCheck = null;
    target.ivAlipayCheck = null;
  }
}
