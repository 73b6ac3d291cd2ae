package com.wxx.mylibrary.ptrlayout;

/** Told when the list of a PullRefreshLayout is pulled down at its top or up at its end. */
public interface OnRefreshListener {

    void onPullDownRefresh();

    void onPullUpRefresh();
}
