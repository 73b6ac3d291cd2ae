/*
 * Connects PurchaseActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by id in source, casts it to the field's declared type and stores it on target. It
 * then attaches click listeners so that the WeChat row, the Alipay row and the purchase button all
 * call the activity's single onClick. unbind clears the same seventeen fields so the activity no
 * longer holds the views, but the click listeners stay on the views.
 */
package com.renvavel.slznz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;

public class PurchaseActivity$$ViewBinder<T extends PurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_left gets only a field here, not a listener; its back action is set separately by the
    // activity's initView.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_left, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_teacher_intro, "field 'tvTeacherIntro'");
    target.tvTeacherIntro = finder.castView(view, R.id.tv_teacher_intro, "field 'tvTeacherIntro'");
    view = finder.findRequiredView(source, R.id.tv_class_intro, "field 'tvClassIntro'");
    target.tvClassIntro = finder.castView(view, R.id.tv_class_intro, "field 'tvClassIntro'");
    view = finder.findRequiredView(source, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    target.ivWechatCheck = finder.castView(view, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    view = finder.findRequiredView(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    target.ivAlipayCheck = finder.castView(view, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view = finder.findRequiredView(source, R.id.ll_purchase_member, "field 'llPurchaseMember'");
    target.llPurchaseMember = finder.castView(view, R.id.ll_purchase_member, "field 'llPurchaseMember'");
    view = finder.findRequiredView(source, R.id.tv_member_price, "field 'tvMemberPrice'");
    target.tvMemberPrice = finder.castView(view, R.id.tv_member_price, "field 'tvMemberPrice'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'");
    target.tvText2 = finder.castView(view, R.id.tv_text2, "field 'tvText2'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
    // The three clickable ids are bound to no field, so their descriptions name the method
    // instead. Each listener passes the clicked view to onClick, which tells the three apart by
    // id.
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap on the
    // purchase button does not reach onClick twice in a row.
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
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTeacherIntro = null;
    target.tvClassIntro = null;
    target.ivWechatCheck = null;
    target.ivAlipayCheck = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etEmail = null;
    target.tvPrice = null;
    target.llCollect = null;
    target.llPurchaseMember = null;
    target.tvMemberPrice = null;
    target.tvText2 = null;
    target.tvName1 = null;
    target.tvName2 = null;
  }
}
