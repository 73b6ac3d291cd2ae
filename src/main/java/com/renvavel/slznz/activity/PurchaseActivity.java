/*
 * Shows a checkout screen for one of five purchase kinds, chosen by the integer type extra, and
 * collects buyer contact details where needed. It then starts a payment through WeChat or Alipay.
 * onCreate reads the extras, binds the views and lets initView set the title and section
 * visibility for the type. For type 2, onResume first fetches the member card from the server and
 * overwrites price and targetId with its values. onClick keeps the two payment flags opposite and,
 * on purchase, validates input before purchase sends the order. The Alipay path runs the blocking
 * SDK call on a worker thread and posts the outcome to mHandler, which reports it and, on success,
 * finishes with result code 111.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.renvavel.slznz.R;
import com.renvavel.slznz.alipay.PayResult;
import com.renvavel.slznz.bean.MemberCardInfoBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.renvavel.slznz.utils.WxPay;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.utils.LoadingDialog;
import com.wxx.mylibrary.views.MyLoadingDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends ClickBaseActivity {
    private Context mContext;
    /**
     * Drives both layout and flow. 0 and 1 show the intro texts, 2 is a member purchase priced by
     * the server, 3 shows a commodity name and price, and 4 hides the contact form. 0, 1 and 3
     * require a valid contact form before paying. The value defaults to 0 when the extra is
     * absent.
     */
    private int type;
    private String teacherIntro;
    private String courseIntro;
    private String commodityName;
    /**
     * Amount shown and charged. It comes from the price extra, 0 when absent, or for type 2 from
     * the first member card returned by the server.
     */
    private double price;
    /**
     * Filled once in onResume from VipUserCache and sent with either payment request.
     */
    private String userId;
    private MyLoadingDialog loadingDialog;
    /**
     * Alipay starts selected, and onClick always sets one flag true and the other false. This way
     * purchase takes exactly one of its two branches.
     */
    private boolean alipaySelected = true;
    private boolean wechatSelected; //是否选择了微信支付

    @Bind(R.id.iv_left) ImageView ivBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_teacher_intro) TextView tvTeacherIntro;
    @Bind(R.id.tv_class_intro) TextView tvClassIntro;
    @Bind(R.id.iv_wechat_check) ImageView ivWechatCheck;
    @Bind(R.id.iv_alipay_check) ImageView ivAlipayCheck;
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.et_address) EditText etAddress;
    @Bind(R.id.et_email) EditText etEmail;
    @Bind(R.id.tv_price) TextView tvPrice;
    @Bind(R.id.ll_collect) LinearLayout llCollect;
    @Bind(R.id.ll_purchase_member) LinearLayout llPurchaseMember;
    @Bind(R.id.tv_member_price) TextView tvMemberPrice;
    @Bind(R.id.tv_text2) TextView tvText2;
    @Bind(R.id.tv_name1) TextView tvName1;
    @Bind(R.id.tv_name2) TextView tvName2;
    /**
     * Identifies what is bought in both payment requests. It comes from the intent and, for type
     * 2, is replaced by the commodity id from the member card response.
     */
    private String targetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Extras are read before the layout is set because initView, which runs right after
        // binding, already depends on type, the intros, the commodity name and price.
        type = getIntent().getIntExtra("type", 0);
        targetId = getIntent().getStringExtra("targetId");
        teacherIntro = getIntent().getStringExtra("teacher_intro");
        courseIntro = getIntent().getStringExtra("course_intro");
        commodityName = getIntent().getStringExtra("commodity_name");
        price = getIntent().getDoubleExtra("price", 0);

        setContentView(R.layout.activity_purchase);
        // Binding must come before initView, which uses the bound fields directly.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loadingDialog = new MyLoadingDialog(this);
        ivBack.setImageResource(R.drawable.icon_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A type outside 0 to 4 matches no branch, so only the back button and the price text are
        // set.
        if (type == 0) {
            tvTitle.setText("预约");
            tvTeacherIntro.setText(TextUtils.isEmpty(teacherIntro)? "": teacherIntro);
            tvClassIntro.setText(TextUtils.isEmpty(courseIntro)? "": courseIntro);
        } else if (type == 1) {
            tvTitle.setText("购买");
            tvTeacherIntro.setText(TextUtils.isEmpty(teacherIntro)? "": teacherIntro);
            tvClassIntro.setText(TextUtils.isEmpty(courseIntro)? "": courseIntro);
        } else if (type == 2) {
            tvTitle.setText("购买会员");
            llCollect.setVisibility(View.GONE);
            llPurchaseMember.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tvTitle.setText("购买");
            tvName1.setText("商品名称");
            tvName2.setText("商品价格");
            tvTeacherIntro.setText(TextUtils.isEmpty(commodityName)? "": commodityName);
            tvClassIntro.setText("￥"+price);
        } else if (type == 4) {
            tvTitle.setText("购买");
            llCollect.setVisibility(View.GONE);
        }
        // Joining a double into a string always shows a decimal part, so a price of 100 displays
        // as ￥100.0 and 99.5 as ￥99.5.
        tvPrice.setText("￥"+price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume reads the cache; later resumes keep the value already loaded.
        if (userId == null)
            userId = VipUserCache.getUserId(getApplicationContext());
        // Runs on every resume for type 2, so coming back from another screen reloads the card
        // data and may change price and targetId.
        if (type == 2)
            getMemberCardData();
    }

    private void getMemberCardData() {
        OkHttpUtils
                .get()
                .url(Constants.MEMBER_CARD_INFO_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // This request uses the static LoadingDialog helper while the Alipay
                        // request uses the instance loadingDialog. Each callback closes the dialog
                        // it opened, on both error and response.
                        LoadingDialog.isLoading(PurchaseActivity.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.finishLoading();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray arrayData = jsonObject.getJSONArray("data");
                                List<MemberCardInfoBean> dataList = JSON.parseArray(arrayData.toString(), MemberCardInfoBean.class);
                                // Only the first card is used. An empty or absent list leaves
                                // price at its intent value, which is 0 when opened from
                                // PurchaseMemberCardActivity since no price is passed. In that
                                // case the purchase button does nothing.
                                if (dataList != null && dataList.size() > 0) {
                                    price = dataList.get(0).getPrice();
                                    tvPrice.setText("￥"+price);
                                    tvMemberPrice.setText("￥"+price);
                                    tvText2.setText("("+dataList.get(0).getCommodityName()+")");
                                    targetId = dataList.get(0).getCommodityId();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.tv_purchase})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat :
                ivAlipayCheck.setImageResource(R.drawable.icon_p_uncheck);
                ivWechatCheck.setImageResource(R.drawable.icon_p_checked);
                wechatSelected = true;
                alipaySelected = false;
                break;
            case R.id.ll_alipay :
                ivAlipayCheck.setImageResource(R.drawable.icon_p_checked);
                ivWechatCheck.setImageResource(R.drawable.icon_p_uncheck);
                alipaySelected = true;
                wechatSelected = false;
                break;
            case R.id.tv_purchase :
                // Fields are checked in order: name, phone, address, email. The first failure
                // shows a toast and stops the purchase.
                if (type == 0 || type == 1 || type == 3) {
                    String name = etName.getText().toString();
                    String phone = etPhone.getText().toString();
                    String address = etAddress.getText().toString();
                    String email = etEmail.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getApplicationContext(), "名字填写有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Matches 13 plus any digit, 15 plus a digit other than 4, or 180 or 185 to
                    // 189, each followed by eight more digits. For example, 13812345678 passes
                    // while 14812345678 and 1381234567 fail.
                    String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
                    Pattern pp = Pattern.compile(regex);
                    if (TextUtils.isEmpty(phone) || !pp.matcher(phone).matches()) {
                        Toast.makeText(getApplicationContext(), "电话填写有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        Toast.makeText(getApplicationContext(), "地址填写有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    regex = "\\w+@\\w+(\\.\\w+)+";
                    if (TextUtils.isEmpty(email) || !email.matches(regex)) {
                        Toast.makeText(getApplicationContext(), "邮箱填写有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    purchase(name, phone, address, email);
                } else if (type == 2 || type == 4) {
                    // Types 2 and 4 skip the form. A zero price, as before the member card data
                    // has loaded, makes the button do nothing and show no message.
                    if (price != 0)
                        purchase(null, null, null, null);
                }
                break;
        }
    }

    private void purchase(String name, String phone, String address, String email) {
        if (wechatSelected) {
            // The URL format takes userId, then targetId. The response body is handed unchanged to
            // WxPay, and onError does nothing, with no loading dialog on this path.
            String url = String.format(Constants.PURCHASE_WECHATPAY_URL, userId, targetId);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    new WxPay(mContext).pay(response);
                }
            });
        } else if (alipaySelected) {
            // Types 2 and 4 pass null contact details, which are sent as empty strings. The amount
            // is String.valueOf of the double, so 99 is sent as "99.0".
            OkHttpUtils
                    .post()
                    .url(Constants.PURCHASE_ALIPAY_URL)
                    .addParams("userId", userId)
                    .addParams("phone", TextUtils.isEmpty(phone)? "": phone)
                    .addParams("address", TextUtils.isEmpty(address)? "": address)
                    .addParams("email", TextUtils.isEmpty(email)? "": email)
                    .addParams("amountInt", String.valueOf(price))
                    .addParams("body", "")
                    .addParams("comform", "android")
                    .addParams("targetId", targetId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            loadingDialog.isLoading();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingDialog.finishLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            loadingDialog.finishLoading();
                            if (!StringUtils.isEmpty(response)) {
                                // The non-empty body is taken as the order string handed to the
                                // Alipay SDK.
                                payZFB(response);
                            }
                        }
                    });
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Tags the message that carries the Alipay result so mHandler can recognise it.
     */
    private final int SDK_PAY_FLAG = 1;
    private void payZFB(final String strTrade) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the main one.
                Map<String, String> result = alipay.payV2(strTrade, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back through mHandler because the toast, setResult and finish
                // must run on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so messages are handled on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.showToast(mContext, "支付成功");
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            jsonObject.getJSONObject("alipay_trade_app_pay_response");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Result code 111 lets a caller that started this screen for a result
                        // recognise a completed payment. On failure the screen stays open for
                        // another try.
                        setResult(111);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        long timeStamp = System.currentTimeMillis();
                        AppUtils.showToast(mContext, "支付失败");
                        Log.d("TAG", "pay result: "+ payResult);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
