package com.wxx.mylibrary.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** One app-wide loading dialog: isLoading(context) shows it, finishLoading() closes it. */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void isLoading(Context context) {
        // A dialog needs a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        finishLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void finishLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
