package com.wxx.mylibrary.activity;

import android.view.View;

/** Base screen that is its own click listener; each screen writes onClick. */
public abstract class ClickBaseActivity extends BaseActivity implements View.OnClickListener {
}
