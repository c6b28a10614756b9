/*
 * Shows a seat booking passed in as JSON, and optionally an existing order id, lets the user pick
 * a payment method, then creates the order and starts payment. Without an order id, the pay button
 * asks the presenter to create one, and onOrderSuccess stores the new id and calls onPay. With an
 * order id, onPay runs at once. onPay picks the WeChat, Alipay or zero-amount request from
 * mPayType, which becomes FREE whenever nothing is payable. Payment outcomes reach the UI as
 * messages to handler, and RefreshEvents on EventBus tell other screens to reload.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.entity.RefreshEvent;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.common.Alipay;
import com.mividex.common.WechatPay;
import com.mividex.pay.utils.interfaces.OnPayResultCallback;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.AliSignResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.BookSeatResult;
import com.mividex.wanjuadmin.bean.results.OrderResult;
import com.mividex.wanjuadmin.mvp.presenter.ConfirmOrderPresenter;
import com.mividex.wanjuadmin.mvp.view.IConfirmOrderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends FrameActivity implements View.OnClickListener, IConfirmOrderView {

    /**
     * Values held in mPayType; onPay only sends a request for ALI, WECHAT and FREE.
     */
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_OTHER = 3;
    public static final int PAY_TYPE_FREE = 4;


    private Titlebar tbTitlebar;
    private TextView tvTime;
    private TextView tvSeatName;
    private TextView tvPayMoney;
    private TextView tvProcedureFee;
    private LinearLayout llOtherpay;
    private LinearLayout llWechatpay;
    private LinearLayout llAlipay;
    private ImageView ivOther;
    private ImageView ivWechatPay;
    private ImageView ivAlipay;
    private TextView tvTotalMoney;
    private TextView tvPay;
    private LinearLayout llPayGroup;

    /**
     * Defaults to WeChat, matching the checkmark set in initViewStatus; the payment-row clicks
     * change it, and it becomes FREE when nothing is payable.
     */
    private int mPayType = PAY_TYPE_WECHAT;
    /**
     * Zero means no order exists yet, so the pay button creates one first; once set, from the
     * passed-in id or from onOrderSuccess, paying skips the order step.
     */
    private long mOrderId;
    private BookSeatResult mSeatInfo;

    /**
     * Built with this activity as its view, so every order and payment reply comes back through
     * the on...Success and on...Failed methods below.
     */
    private ConfirmOrderPresenter mPresenter = new ConfirmOrderPresenter(this);

    /**
     * It also makes a successful Alipay payment and a code 101 close event post SystemEvent 100.
     */
    private boolean isClose;  // 传入了已有订单id时为true


    @Override
    public int putContentView() {
        // Both values are read before the layout is returned, so mSeatInfo and mOrderId are ready
        // for initViewStatus; "order_id" is unboxed with a long cast, so it must have been stored
        // as a Long.
        String orderInfo = (String) DataContainerUtils.getData("order_info");
        Object orderId = DataContainerUtils.getData("order_id");
        if (orderId != null) {
            mOrderId = (long) orderId;
            isClose = true;
        }
        // When this yields null, initViewStatus shows the booking-failed toast and finishes.
        mSeatInfo = JsonUtils.fromJson(orderInfo, BookSeatResult.class);
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_confirm_order_titlebar);
        tvTime = (TextView) findViewById(R.id.activity_confirm_order_time);
        tvSeatName = (TextView) findViewById(R.id.activity_confirm_order_seat_name);
        tvPayMoney = (TextView) findViewById(R.id.activity_confirm_order_pay_money);
        tvProcedureFee = (TextView) findViewById(R.id.activity_confirm_order_pay_procedure_fee);
        llPayGroup = (LinearLayout) findViewById(R.id.activity_confirm_order_pay_group);
        llOtherpay = (LinearLayout) findViewById(R.id.activity_confirm_order_otherpay);
        llWechatpay = (LinearLayout) findViewById(R.id.activity_confirm_order_wechatpay);
        llAlipay = (LinearLayout) findViewById(R.id.activity_confirm_order_alipay);
        ivOther = (ImageView) findViewById(R.id.activity_confirm_order_otherpay_checked);
        ivWechatPay = (ImageView) findViewById(R.id.activity_confirm_order_wechatpay_checked);
        ivAlipay = (ImageView) findViewById(R.id.activity_confirm_order_alipay_checked);
        tvTotalMoney = (TextView) findViewById(R.id.activity_confirm_order_total_money);
        tvPay = (TextView) findViewById(R.id.activity_confirm_order_pay);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        if (mSeatInfo != null) {
            tvTime.setText("到场日期：" + mSeatInfo.getConsumeDate());
            tvSeatName.setText("桌台名称：" + mSeatInfo.getSeatName());

            String payMoney = "0";
            // Zero or negative prepay and fee both display as 0; positive values are shown as
            // given.
            if (mSeatInfo.getPrepay() > 0) {
                payMoney = mSeatInfo.getPrepay() + "";
            }
            tvPayMoney.setText("预付金额：￥" + payMoney);

            String fee = "0";
            if (mSeatInfo.getBookingFee() > 0) {
                fee = mSeatInfo.getBookingFee() + "";
            }
                tvProcedureFee.setText("手续费：￥" + fee);

            tvTotalMoney.setText("总计：￥" + mSeatInfo.getPayableAmount());

            // A payable total of zero or less needs no payment method, so the choices are hidden
            // and FREE sends onPay to the zero-amount request.
            if (mSeatInfo.getPayableAmount() > 0) {
                llPayGroup.setVisibility(View.VISIBLE);
            } else {
                // 隐藏支付方式
                llPayGroup.setVisibility(View.INVISIBLE);
                mPayType = PAY_TYPE_FREE;
            }
        } else {
            ToastUtils.getInstance().showMsg("预订失败");
            finish();
        }

        // Syncs the checkmarks with mPayType; for FREE neither branch runs and the checkmarks keep
        // their layout state.
        switch (mPayType) {
            case PAY_TYPE_ALI:
                ivWechatPay.setVisibility(View.INVISIBLE);
                ivAlipay.setVisibility(View.VISIBLE);
                break;
            case PAY_TYPE_WECHAT:
                ivWechatPay.setVisibility(View.VISIBLE);
                ivAlipay.setVisibility(View.INVISIBLE);
                break;
        }

        // Stores the current order id under "refresh_web"; it is 0 here when no order id was
        // passed in, and onOrderSuccess overwrites it with the new id.
        DataContainerUtils.setData("refresh_web", mOrderId);
    }

    @Override
    public void initTitlebar() {

    }


    @Override
    public void setListener() {
        // 标题栏
        tbTitlebar.setOnClickTitlebarListener(this);
        // 支付方式
        llAlipay.setOnClickListener(this);
        llWechatpay.setOnClickListener(this);
        llOtherpay.setOnClickListener(this);

        // 支付按钮
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeatInfo == null) {
                    ToastUtils.getInstance().showMsg("预订失败");
                    return;
                }

                if (mPayType == 0) {
                    ToastUtils.getInstance().showMsg("请选择支付方式");
                    return;
                }

                // No payment is offered for "other": nothing is ordered or paid with it.
                if (mPayType == PAY_TYPE_OTHER) {
                    ToastUtils.getInstance().showMsg("暂不支持其他支付");
                    return;
                }

                // With no order yet, the yyyy-MM-dd consume date is turned into epoch milliseconds
                // for the order request, and payment continues from onOrderSuccess.
                if (mOrderId == 0) {
                    long time = DateUtils.str2Date(mSeatInfo.getConsumeDate(), "yyyy-MM-dd").getTime();
                    mPresenter.onOrder(mSeatInfo.getSeatId(), time, mSeatInfo.getPrepay(), mSeatInfo.getMemberId(), "", mSeatInfo.getBookingFee());
                    // Stays disabled until onOrderSuccess or onOrderFailed re-enables it, so
                    // another tap cannot send a second order while one is pending.
                    tvPay.setEnabled(false);
                    tvPay.setBackgroundResource(R.color.btn_disable_color);
                } else {
                    // 直接支付
                    onPay(mOrderId);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // 通知刷新
        if (mOrderId == 0) {
            EventBus.getDefault().post(new RefreshEvent(2001));
        } else {
            EventBus.getDefault().post(new RefreshEvent(2002));
        }
    }

    @Override
    public void onClick(View v) {

        // All checkmarks are cleared first so only the clicked row ends up checked; a click from
        // any view not listed leaves none checked and mPayType unchanged.
        ivOther.setVisibility(View.INVISIBLE);
        ivAlipay.setVisibility(View.INVISIBLE);
        ivWechatPay.setVisibility(View.INVISIBLE);

        switch (v.getId()) {
            case R.id.activity_confirm_order_alipay:
                mPayType = PAY_TYPE_ALI;
                ivAlipay.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_confirm_order_otherpay:
                mPayType = PAY_TYPE_OTHER;
                ivOther.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_confirm_order_wechatpay:
                mPayType = PAY_TYPE_WECHAT;
                ivWechatPay.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAliPaySuccess(BaseResult<AliSignResult> result) {
        // Hands the response data to the Alipay wrapper; when the wrapper calls getPayResult, the
        // result string is split on semicolons into key={value} entries.
        new Alipay(this) {
            @Override
            public void getPayResult(Object o, OnPayResultCallback onPayResultCallback) {
                if (o instanceof String) {
                    String str = (String) o;
                    String[] resultParams = str.split(";");
                    for (String resultParam : resultParams) {
                        // Only the resultStatus entry decides the outcome; other entries are
                        // skipped.
                        if (resultParam.startsWith("resultStatus")) {
                            String result = getValue(resultParam, "resultStatus");
                            // 9000 支付成功，6001 取消支付，其余按支付失败处理
                            if (result.equals("9000")) {
                                EventBus.getDefault().post(new RefreshEvent(2002));
                                if (isClose) {
                                    EventBus.getDefault().post(new SystemEvent(100, ""));
                                }
                                // Outcomes go through handler, so the toasts and finish() run on
                                // the main thread that created it, whatever thread this callback
                                // runs on.
                                handler.sendEmptyMessage(2);
                            } else if (result.equals("6001")) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                }
            }
        }.pay(result.getDataObject());
    }

    /**
     * Returns the text between key={ and the last closing brace: for resultStatus={9000} the
     * prefix is 14 characters long, so the substring runs from index 14 to the final brace and
     * gives 9000. If the content holds no closing brace, lastIndexOf returns -1 and substring
     * throws.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    @Override
    public void onAliPayFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onWechatPaySuccess(BaseResult result) {
        LogUtils.e(result.getDataObject());
        WechatPay wechatPay = new WechatPay(this);
        // 微信未安装或版本过低时提示
        wechatPay.isSupportPay();
        // Passes the presenter's response data to the WeChat wrapper to start payment.
        wechatPay.weChatPay(result.getDataObject());
    }

    @Override
    public void onWechatPayFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onZeroPaySuccess(BaseResult result) {
        // A zero-amount booking finishes here: message 4 shows the booked toast, posts refresh
        // 2002 and closes the screen.
        handler.sendEmptyMessage(4);

    }

    @Override
    public void onZeroPayFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * Created on the main thread together with the activity, so handleMessage runs there. Codes 1
     * to 4 mean cancel, success, failure and booking success, and only 2 and 4 close the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 取消支付
                case 1:
                    ToastUtils.getInstance().showMsg("取消支付");
                    break;
                // 支付成功
                case 2:
                    ToastUtils.getInstance().showMsg("支付成功");
                    finish();
                    break;
                // 支付失败
                case 3:
                    ToastUtils.getInstance().showMsg("支付失败");
                    break;
                // 预约成功
                case 4:
                    ToastUtils.getInstance().showMsg("预订成功");
                    EventBus.getDefault().post(new RefreshEvent(2002));
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onOrderSuccess(BaseResult<OrderResult> result) {

        OrderResult orderInfo = result.getDataObject(OrderResult.class);

        // The negated test sends both zero and negative amounts to FREE; a positive amount keeps
        // the chosen method.
        if (!(orderInfo.getPayableAmount() > 0)) {
            // 不需要支付
            mPayType = PAY_TYPE_FREE;
        }

        mOrderId = orderInfo.getId();
        DataContainerUtils.setData("refresh_web", mOrderId);

        // 预订完成获取id直接支付
        onPay(mOrderId);
        // Re-enabled right after the payment request is sent, not after payment completes; a later
        // tap finds mOrderId set and pays the same order directly.
        tvPay.setEnabled(true);
        tvPay.setBackgroundResource(R.color.main_color);

    }

    private void onPay(long id) {
        // Nothing is sent for OTHER or for any value not listed.
        switch (mPayType) {
            case PAY_TYPE_WECHAT:
                mPresenter.onWechatPay(id);
                break;
            case PAY_TYPE_ALI:
                mPresenter.onAliPay(id);
                break;
            case PAY_TYPE_FREE:
                mPresenter.onZeroPay(id);
                break;
        }
    }

    @Override
    public void onOrderFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        tvPay.setEnabled(true);
        tvPay.setBackgroundResource(R.color.main_color);
    }


    /**
     * Code 101 closes this screen and uses the event's data as the toast text; every event is
     * logged, whatever its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(SystemEvent event) {
        switch (event.getCode()) {

            // 关闭当前页面
            case 101:
                if (isClose) {
                    EventBus.getDefault().post(new SystemEvent(100, ""));
                }
                ToastUtils.getInstance().showMsg(event.getData());
                finish();
                break;
        }
        LogUtils.e(event.toString());
    }
}
