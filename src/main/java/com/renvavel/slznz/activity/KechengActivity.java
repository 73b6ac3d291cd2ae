/*
 * Hosts KechengFragment as the only content of a container layout; onClick is empty because no
 * view here registers a listener.
 */
package com.renvavel.slznz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvavel.slznz.R;
import com.renvavel.slznz.fragment.KechengFragment;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

/**
 * 课程: hosts KechengFragment (live courses and my courses).
 */
public class KechengActivity extends ClickBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        KechengFragment kechengFragment = new KechengFragment();
        // Each onCreate adds a new fragment instance with replace, which removes whatever
        // fl_container held, and commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, kechengFragment, "").commitAllowingStateLoss();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {

    }
}
