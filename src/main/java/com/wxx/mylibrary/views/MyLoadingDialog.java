package com.wxx.mylibrary.views;

import android.app.ProgressDialog;
import android.content.Context;

/** A loading dialog owned by one screen: isLoading() shows it, finishLoading() hides it. */
public class MyLoadingDialog {

    private final ProgressDialog dialog;

    public MyLoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
    }

    public void isLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void finishLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
