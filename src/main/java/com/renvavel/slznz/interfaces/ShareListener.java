/*
 * Turns the QQ SDK's share callbacks into short toasts on the activity passed in: success, error
 * and cancel each get a fixed message.
 */
package com.renvavel.slznz.interfaces;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.wxx.mylibrary.utils.AppUtils;

/**
 * QQ share listener: shows the outcome as a toast.
 */
public class ShareListener implements IUiListener {

    private Activity mActivity;

    public ShareListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onComplete(Object o) {
        AppUtils.showToast(mActivity, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's errorMessage is appended as is, so a null message shows as the text "null".
        AppUtils.showToast(mActivity, "分享失败: " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        AppUtils.showToast(mActivity, "分享取消");
    }
}
