/*
 * Takes a LiveBean from the intent, shows its course name and price, and lets the user pick one of
 * three payment methods, exactly one of which is selected at any time. The pay button checks for a
 * user id and course id, then branches on the selected method. For Alipay, the server is asked for
 * an order string, PayTask runs on a worker thread, and its result map is posted to mHandler on
 * the main thread. The pumpkin path sends a GET with ten times the price. Both successful paths
 * set result code 111 and finish. A broadcast receiver for the WeChat action is registered in
 * onCreate and removed in onDestroy.
 */
package com.renvavel.slznz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvavel.slznz.R;
import com.renvavel.slznz.alipay.OrderInfoUtil2_0;
import com.renvavel.slznz.alipay.PayResult;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.bean.LiveCourseCateBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.renvavel.slznz.utils.WxPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends ClickBaseActivity {
    //=========context=======
    private Context mContext;
    /**
     * Kept so that the Runnable in payZFB can hand this activity to PayTask from the worker
     * thread.
     */
    private Activity mActivity;

    //=========data=======
    private LiveBean liveBean;
    private String userId;

    //支付宝
    private final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and call finish. It receives the result that payZFB posts from its
     * worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2, which is why the cast is unchecked.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AppUtils.showToast(mContext, "支付成功");
                        try {
                            new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The same result code, 111, is set on the pumpkin success path in
                        // payNanGua, so whoever reads this activity's result sees one code for
                        // either method.
                        setResult(111);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        System.currentTimeMillis();
                        AppUtils.showToast(mContext, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //微信支付
    private IWXAPI api;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constants.WECHAT_ACTION)) {
                intent.getIntExtra("resullt", -1);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_layout);
        mContext = this;
        mActivity = this;
        userId = VipUserCache.getUserId(mContext);
        // initView checks this bean for null before filling in the title and price.
        liveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.WECHAT_ACTION);
        // Registered for WECHAT_ACTION only; onDestroy removes the receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Pairs with the registerReceiver call in onCreate.
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * The selection state of these three marks is the payment choice that the id_pay branch reads.
     * initView and each row click leave exactly one of them selected.
     */
    private ImageView idNanGuaPay;
    private ImageView idWeixinPay;
    private ImageView idZhifubaoPay;

    private void initView() {
        ImageView img_pay_back = (ImageView) findViewById(R.id.img_pay_back);
        img_pay_back.setOnClickListener(this);
        TextView courseTitle = (TextView) findViewById(R.id.id_courseTitle);
        TextView idPrice = (TextView) findViewById(R.id.id_price);
        TextView tvPayNanGuaNum = (TextView) findViewById(R.id.tv_payNanGuaNum);

        RelativeLayout rl_nanGua_pay = (RelativeLayout) findViewById(R.id.rl_nanGua_pay);
        RelativeLayout id_wechat_apy = (RelativeLayout) findViewById(R.id.id_wechat_apy);
        RelativeLayout id_aliapy = (RelativeLayout) findViewById(R.id.id_aliapy);
        rl_nanGua_pay.setOnClickListener(this);
        id_wechat_apy.setOnClickListener(this);
        id_aliapy.setOnClickListener(this);
        idNanGuaPay = (ImageView) findViewById(R.id.id_nanGua_pay);
        idWeixinPay = (ImageView) findViewById(R.id.id_weixin_pay);
        idZhifubaoPay = (ImageView) findViewById(R.id.id_zhifubao_pay);
        TextView idPay = (TextView) findViewById(R.id.id_pay);
        idPay.setOnClickListener(this);
        // Pumpkin payment is the preselected method.
        idNanGuaPay.setSelected(true);
        idWeixinPay.setSelected(false);
        idZhifubaoPay.setSelected(false);
        // The API is registered with the app id here; it is used at pay time to check whether
        // WeChat is installed.
        api = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APP_ID, false);
        api.registerApp(Constants.WECHAT_APP_ID);
        if (liveBean != null) {
            String courseName = liveBean.getCourse_name();
            if (!StringUtils.isEmpty(courseName)) {
                courseTitle.setText(courseName);
            }
            LiveCourseCateBean cateBean = liveBean.getLvCourse();
            if (cateBean != null) {
                String price = cateBean.getCoursePrice();
                if (!StringUtils.isEmpty(price)) {
                    idPrice.setText("¥" + price);
                    // Example: a price of "12.5" shows "¥12.5", and 12.5f * 10 gives the label
                    // "x125.0个", because the float is concatenated as-is.
                    float p = Float.parseFloat(price);
                    tvPayNanGuaNum.setText("x" + p * 10 + "个");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pay_back:
                finish();
                break;
            case R.id.rl_nanGua_pay:
                idNanGuaPay.setSelected(true);
                idWeixinPay.setSelected(false);
                idZhifubaoPay.setSelected(false);
                break;
            case R.id.id_wechat_apy:
                idNanGuaPay.setSelected(false);
                idWeixinPay.setSelected(true);
                idZhifubaoPay.setSelected(false);
                break;
            case R.id.id_aliapy:
                idNanGuaPay.setSelected(false);
                idWeixinPay.setSelected(false);
                idZhifubaoPay.setSelected(true);
                break;
            case R.id.id_pay:
                // A missing user id and a missing course id both produce the same login prompt,
                // and no payment starts.
                if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(liveBean.getCourse_id())) {
                    AppUtils.showToast(mContext, "请先登录");
                    return;
                }
                // Only one mark is selected, so exactly one branch runs.
                if (idWeixinPay.isSelected()) {
                    if (api.isWXAppInstalled()) {
                        WxPay wxPay = new WxPay(mContext);
                        String payInfo = "";
                        wxPay.pay(payInfo);
                    } else {
                        AppUtils.showToast(mContext, "未安装微信");
                    }
                } else if (idZhifubaoPay.isSelected()) {
                    loadPayInfo();
                } else if (idNanGuaPay.isSelected()) {
                    //南瓜付款
                    LoadingDialog.isLoading(mContext);
                    payNanGua();
                }
                break;
        }
    }

    private void loadPayInfo() {
        // Stays null when the bean has no lvCourse; otherwise the course price string is sent
        // unchanged as amountInt.
        String price = null;
        LiveCourseCateBean cateBean = liveBean.getLvCourse();
        if (cateBean != null) {
            price = cateBean.getCoursePrice();
        }
        // Each request carries a new trade number from OrderInfoUtil2_0 and a body of the course
        // name followed by "-购买".
        OkHttpUtils.post().url(Constants.ZFB_GETINFO).addParams("userId", userId)
                .addParams("phone", VipUserCache.getPhone(mContext))
                .addParams("amountInt", price)
                .addParams("outTradeNo", OrderInfoUtil2_0.getOutTradeNo())
                .addParams("body", liveBean.getCourse_name() + "-购买")
                .addParams("comform", "android")
                .addParams("targetId", liveBean.getCourse_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("info", "response==" + e.toString());
                        AppUtils.showToast(mContext, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("info", "response=" + response);
                        if (!StringUtils.isEmpty(response)) {
                            // The whole response body is passed on as the order string for
                            // PayTask. An empty body ends the flow with no message to the user.
                            payZFB(response);
                        }
                    }
                });
    }

    private void payZFB(final String strTrade) {
        // payV2 waits for the Alipay payment to finish, so it runs on a new thread and reports
        // back through mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(strTrade, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //南瓜付款
    private void payNanGua() {
        // Stays 0 when there is no category or price. Example: "12.5" is parsed to 12.5, and 125.0
        // is formatted into the URL.
        float p = 0;
        LiveCourseCateBean cateBean = liveBean.getLvCourse();
        if (cateBean != null) {
            String price = cateBean.getCoursePrice();
            if (!StringUtils.isEmpty(price)) {
                p = Float.parseFloat(price);
            }
        }
        OkHttpUtils.get().url(String.format(Constants.Pay_Pumpkin_URL,
                userId, liveBean.getCourse_id(), p * 10)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.finishLoading();
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // optBoolean returns false when "status" is absent, so a reply without it
                        // counts as a failure; the server's message is shown only when it is
                        // non-empty.
                        boolean status = obj.optBoolean("status");
                        if (status) {
                            AppUtils.showToast(mContext, "支付成功");
                            setResult(111);
                            finish();
                        } else {
                            String message = obj.optString("message");
                            if (!StringUtils.isEmpty(message)) {
                                AppUtils.showToast(mContext, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
