package com.renvavel.slznz.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A side drawer: a HorizontalScrollView holding one LinearLayout with two children, the menu
 * (70% of the drawer's width) and the content (the drawer's full width). Scrolled to the content, the
 * menu is closed; scrolled to 0, it is open. It starts closed.
 */
public class SlidingMenu extends HorizontalScrollView {

    private int menuWidth;
    private boolean measured;
    private boolean isOpen;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            View menu = wrapper.getChildAt(0);
            View content = wrapper.getChildAt(1);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            menuWidth = (int) (width * 0.7f);
            menu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = width;
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Keeps the open/closed state, also when openMenu came before the first layout.
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Snaps to whichever side is nearer.
            if (getScrollX() >= menuWidth / 2) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Focus moving between the menu and the content must not open or close the drawer.
        return 0;
    }

    public void openMenu() {
        isOpen = true;
        smoothScrollTo(0, 0);
    }

    public void closeMenu() {
        isOpen = false;
        smoothScrollTo(menuWidth, 0);
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}
