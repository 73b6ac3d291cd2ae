/*
 * Main screen with four tabs sharing one frame layout. Each tab's fragment is created the first
 * time it is selected and is then hidden and shown rather than replaced. Tab clicks and fragment
 * calls through the selectMenu variants all pass through setSelected, which updates the tab
 * highlights and then calls changeFragment. changeFragment hides every existing fragment and shows
 * or creates the chosen one in a single transaction. When the shared field mMenuId is set, the
 * home and course-list fragments are rebuilt.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvavel.slznz.R;
import com.renvavel.slznz.data.CreateDBTable;
import com.renvavel.slznz.fragment.CourseInfoListFragment;
import com.renvavel.slznz.fragment.HomeFragment;
import com.renvavel.slznz.fragment.KechengChildFragment;
import com.renvavel.slznz.fragment.MemberCenterFragment;
import com.renvavel.slznz.fragment.WodeFragment;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.utils.AppUtils;

public class MainActivity extends ClickBaseActivity implements KechengChildFragment.OnSelectMenu {

    private Context mContext;
    private LinearLayout layout0;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private FragmentManager manager;
    private HomeFragment fragment0;
    private MemberCenterFragment fragment1;
    private CourseInfoListFragment fragment2;
    private WodeFragment fragment3;
    /**
     * Index of the tab last selected; -1 means none yet, so the first setSelected(0) is never
     * skipped.
     */
    private int oldIndex = -1;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Set by selectMenu and selectMenu3; no method here clears it, so once it is set, every later
     * selection of tab 0 or 2 rebuilds that tab's fragment.
     */
    public String mMenuId;

    public static void start(Context c) {
        Intent intent = new Intent(c, MainActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CreateDBTable.initDataBase(this);
        mContext = this;
        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        layout0 = (LinearLayout) findViewById(R.id.layout_0);
        layout0.setOnClickListener(this);
        layout1 = (LinearLayout) findViewById(R.id.layout_1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) findViewById(R.id.layout_2);
        layout2.setOnClickListener(this);
        layout3 = (LinearLayout) findViewById(R.id.layout_3);
        layout3.setOnClickListener(this);
        ImageView imgRadioBg = (ImageView) findViewById(R.id.img_radioBg);
        imgRadioBg.setOnClickListener(this);
        ImageView   img_kczx = (ImageView) findViewById(R.id.img_kczx);
        img_kczx.setVisibility(View.GONE);
        img_kczx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LeYuServiceActivity.class);
                startActivity(intent);
            }
        });
        manager = getSupportFragmentManager();
        setSelected(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_0:
                setSelected(0);
                break;
            case R.id.layout_1:
                setSelected(1);
                break;
            case R.id.layout_2:
                setSelected(2);
                break;
            case R.id.layout_3:
                setSelected(3);
                break;
            case R.id.img_radioBg:
                Intent intent = new Intent(mContext, PlayCourseActivity.class);
                intent.putExtra("radio", "radio");
                intent.putExtra("parentId", VipUserCache.getParentId(mContext));
                startActivity(intent);
                break;
        }
    }

    /**
     * Position 12 is an alias for tab 2 that skips the same-tab check: it records oldIndex as 2
     * and highlights the same layout. Any other position returns early when it matches the current
     * tab and mMenuId is empty. Example: while tab 2 is shown with mMenuId empty, setSelected(2)
     * returns at once, but setSelected(12) still reaches changeFragment(12).
     */
    private void setSelected(int position) {
        if (position == 12) {
            oldIndex = 2;
        } else {
            if (oldIndex == position && StringUtils.isEmpty(mMenuId)) {
                return;
            }
            oldIndex = position;
        }
        layout0.setSelected(position == 0);
        layout1.setSelected(position == 1);
        layout2.setSelected(position == 2 || position == 12);
        layout3.setSelected(position == 3);
        changeFragment(position);
    }

    /**
     * Hiding every existing fragment first leaves only the chosen one visible after the commit.
     */
    private void changeFragment(int position) {
        FragmentTransaction ft = manager.beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 0:
                // Recreated when missing or when mMenuId is set. The old instance is removed in
                // the same transaction, so two home fragments never share the frame, and the new
                // one gets mMenuId as its menuId argument.
                if (fragment0 == null || !StringUtils.isEmpty(mMenuId)) {
                    if (fragment0 != null) {
                        ft.remove(fragment0);
                    }
                    fragment0 = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("menuId", mMenuId);
                    fragment0.setArguments(bundle);
                    ft.add(R.id.frame_layout, fragment0);
                } else {
                    ft.show(fragment0);
                }
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = new MemberCenterFragment();
                    ft.add(R.id.frame_layout, fragment1);
                } else {
                    ft.show(fragment1);
                }
                break;
            case 2:
            case 12:
                // Same rebuild rule as tab 0, but the new list fragment receives only type 1, not
                // mMenuId.
                if (fragment2 == null || !StringUtils.isEmpty(mMenuId)) {
                    if (fragment2 != null) {
                        ft.remove(fragment2);
                    }
                    fragment2 = new CourseInfoListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    fragment2.setArguments(bundle);
                    ft.add(R.id.frame_layout, fragment2);
                } else {
                    ft.show(fragment2);
                }
                break;
            case 3:
                if (fragment3 == null) {
                    fragment3 = new WodeFragment();
                    ft.add(R.id.frame_layout, fragment3);
                } else {
                    ft.show(fragment3);
                }
                break;
        }
        // Commits without throwing even after the activity state was saved; the change can then be
        // lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public void hideFragment(FragmentTransaction ft) {
        if (fragment0 != null) {
            ft.hide(fragment0);
        }
        if (fragment1 != null) {
            ft.hide(fragment1);
        }
        if (fragment2 != null) {
            ft.hide(fragment2);
        }
        if (fragment3 != null) {
            ft.hide(fragment3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. The first press shows a toast and records the
        // time; the second finishes and ends the process. For example, presses at t=10000 and
        // t=11500 exit, but a second press at t=12500 only shows the toast again. Returning true
        // consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                AppUtils.showToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void selectMenu(String menuId) {
        if (!StringUtils.isEmpty(menuId)) {
            mMenuId = menuId;
            setSelected(2);
        } else {
            AppUtils.showToast(mContext, "数据错误");
        }
    }

    /**
     * Uses alias 12 so tab 2 is redrawn even when it is already selected.
     */
    public void selectMenu2(){
        setSelected(12);
    }

    /**
     * Switches to tab 1 without storing menuId.
     */
    public void selectMenu(String menuId, int index) {
        setSelected(1);
    }

    /**
     * Same as selectMenu(String), except that an empty id is ignored silently instead of showing
     * an error.
     */
    public void selectMenu3(String menuId) {
        if (!StringUtils.isEmpty(menuId)) {
            mMenuId = menuId;
            setSelected(2);
        }
    }
}
