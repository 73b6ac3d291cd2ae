/*
 * Checks that WeChat is installed, copies the payment fields from the server's order JSON into a
 * PayReq and hands it to the WeChat SDK; pay itself returns nothing and reports no outcome.
 */
package com.renvavel.slznz.utils;

import android.content.Context;

import com.renvavel.slznz.constant.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wxx.mylibrary.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat payment: sends the server's prepaid order to WeChat.
 */
public class WxPay {

    private Context mContext;

    public WxPay(Context context) {
        this.mContext = context;
    }

    /**
     * @param payInfo the getWXOrder answer {status, data:{appid, partnerid, prepayid, package, noncestr, timestamp, sign}}
     */
    public void pay(String payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APP_ID, true);
        // Without WeChat the method stops after the toast, before any JSON is parsed.
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(mContext, "未安装微信");
            return;
        }
        try {
            // Invalid JSON or a missing "data" object throws JSONException, which is only logged,
            // so no request is sent and the user sees nothing.
            JSONObject data = new JSONObject(payInfo).getJSONObject("data");
            PayReq req = new PayReq();
            // optString yields "" for a missing field, so an incomplete order is still sent, with
            // empty values.
            req.appId = data.optString("appid");
            req.partnerId = data.optString("partnerid");
            req.prepayId = data.optString("prepayid");
            req.packageValue = data.optString("package");
            req.nonceStr = data.optString("noncestr");
            req.timeStamp = data.optString("timestamp");
            req.sign = data.optString("sign");
            // The app id is registered with WeChat before the request is sent.
            api.registerApp(Constants.WECHAT_APP_ID);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
