/*
 * Connects MemberCenterFragment's four view fields to the views with matching ids in the bound
 * layout. Clicks on the open-member-card view go to the fragment's onClick through a debouncing
 * listener. bind must run before the fields are used, and unbind sets all four back to null.
 */
package com.renvavel.slznz.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvavel.slznz.R;
import com.renvavel.slznz.view.RoundImageView;

public class MemberCenterFragment$$ViewBinder<T extends com.renvavel.slznz.fragment.MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roundImg_userIcon, "field 'roundImageView'");
    target.roundImageView = finder.castView(view, R.id.roundImg_userIcon, "field 'roundImageView'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_is_member, "field 'tvIsMember'");
    target.tvIsMember = finder.castView(view, R.id.tv_is_member, "field 'tvIsMember'");
    view = finder.findRequiredView(source, R.id.tv_open_member_card, "field 'tvOpenMemberCard' and method 'onClick'");
    target.tvOpenMemberCard = finder.castView(view, R.id.tv_open_member_card, "field 'tvOpenMemberCard'");
    // The debouncing listener ignores further clicks until its short block is released, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.roundImageView = null;
    target.tvPhone = null;
    target.tvIsMember = null;
    target.tvOpenMemberCard = null;
  }
}
