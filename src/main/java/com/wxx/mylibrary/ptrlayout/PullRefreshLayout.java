package com.wxx.mylibrary.ptrlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh around one list. A pull down beyond a threshold while the list is at its top
 * calls onPullDownRefresh (mode 1 or 3); a pull up while it is at its end calls onPullUpRefresh
 * (mode 2 or 3). A small text at the top or bottom shows until onRefreshComplete().
 */
public class PullRefreshLayout extends FrameLayout {

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private int mode = 1;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean atTop;
    private boolean atEnd;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = indicator(context, "正在刷新", Gravity.TOP);
        footer = indicator(context, "正在加载", Gravity.BOTTOM);
    }

    private TextView indicator(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tv.setPadding(0, threshold / 5, 0, threshold / 5);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return tv;
    }

    /** 1 pull down only, 2 pull up only, 3 both. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh and hides its indicator. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /** Whether the list can still scroll down (show later rows). */
    public boolean canChildScrollDown() {
        View child = getListChild();
        return child != null && ViewCompat.canScrollVertically(child, 1);
    }

    private boolean canChildScrollUp() {
        View child = getListChild();
        return child != null && ViewCompat.canScrollVertically(child, -1);
    }

    private View getListChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atTop = !canChildScrollUp();
                atEnd = !canChildScrollDown();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (refreshing || listener == null) {
                    break;
                }
                if (dy > threshold && atTop && (mode & 1) != 0) {
                    startRefresh(header);
                    listener.onPullDownRefresh();
                } else if (-dy > threshold && atEnd && (mode & 2) != 0) {
                    startRefresh(footer);
                    listener.onPullUpRefresh();
                }
                break;
            default:
                break;
        }
        // Keep receiving the gesture even when no child takes the down event (an empty list).
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void startRefresh(TextView indicator) {
        refreshing = true;
        indicator.setVisibility(VISIBLE);
        indicator.bringToFront();
    }
}
