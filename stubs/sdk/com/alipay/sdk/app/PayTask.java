/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the real SDK is not available here).
 * No Alipay app or service exists on this host, so every payment ends unpaid: the answer is what
 * Alipay reports when the user cancels.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers {resultStatus: "6001", result: "", memo: "用户取消"}: never paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
