/*
 * Hosts a CourseInfoListFragment in the container layout, with its "type" argument set to 2; the
 * activity itself handles no clicks.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvavel.slznz.R;
import com.renvavel.slznz.fragment.CourseInfoListFragment;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * <p>新闻资讯和资职证书列表界面</p>
 */

public class CourseInfoListActivity extends ClickBaseActivity {

    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        CourseInfoListFragment infoListFragment = new CourseInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        infoListFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, but the transaction is lost if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, infoListFragment, "").commitAllowingStateLoss();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {

    }
}
