/*
 * Shows one order's details and lets the operator cancel a paid booking, move it to another table,
 * or go pay an unpaid one. putContentView reads the order id and operate flag from
 * DataContainerUtils and asks OrderDetailsPresenter for the details. onOrderDetailSuccess stores
 * them in mOrderDetails and reruns initViewStatus to fill the views; before that, initViewStatus
 * leaves the views untouched. A cancel goes through a TipsDialog to the presenter's chargeback,
 * and a successful table change comes back through onActivityResult and reloads the details.
 * RefreshOrderResult events posted on EventBus tell other screens to refresh, and a SystemEvent
 * with code 100 closes this screen.
 */
package com.mividex.wanjuadmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.OrderDetailsAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.BookSeatResult;
import com.mividex.wanjuadmin.bean.results.OrderDetailsResult;
import com.mividex.wanjuadmin.bean.results.RefreshOrderResult;
import com.mividex.wanjuadmin.mvp.presenter.OrderDetailsPresenter;
import com.mividex.wanjuadmin.mvp.view.IOrderDetailView;
import com.mividex.wanjuadmin.widgets.views.TipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描  述：订单详情
 */
public class OrderDetailActivity extends FrameActivity implements IOrderDetailView {

    /**
     * Keys under which the opening screen must store a Long order id and a Boolean operate flag in
     * DataContainerUtils; putContentView unboxes both with casts, so a missing entry throws there.
     */
    public static final String ORDER_ID = "order_id";
    public static final String IS_OPERATE = "is_operate";

    // 订单状态
    public static final int ORDER_STATUS_CODE_UNPAID = 0;// 未支付
    /**
     * These codes are compared with mOrderDetails.getStatus(): getOrderStatus turns each into its
     * label, and initViewStatus shows action buttons only for 0 (unpaid) and 2 (paid).
     */
    public static final int ORDER_STATUS_CODE_PAY_FAIL = 1;// 支付失败
    public static final int ORDER_STATUS_CODE_PAY_SUCCESS = 2;// 支付成功
    public static final int ORDER_STATUS_CODE_OUT_DATE = 3;// 订单过期
    public static final int ORDER_STATUS_CODE_CANCEL = 4;// 已取消
    public static final int ORDER_STATUS_CODE_PART_USE = 5;// 已使用部分
    public static final int ORDER_STATUS_CODE_USE = 6;// 已全部使用
    public static final int ORDER_STATUS_CODE_APPLY_REFUND = 7;// 申请退款
    public static final int ORDER_STATUS_CODE_REFUND_SUCCESS = 8;// 成功退款
    public static final int ORDER_STATUS_CODE_REFUND_FAIL = 9;// 拒绝退款
    public static final int ORDER_STATUS_CODE_OUTTIME = 10;// 预订过期

    // request code
    public static final int REQUEST_CODE_CHANGE_TABLE = 10000;

    /**
     * View references are null until initView runs, so initViewStatus and setListener rely on
     * initView having been called first.
     */
    private Titlebar tbTitlebar;
    private RecyclerView rvRecycler;
    private TextView tvOrderNo;
    private TextView tvOrderStatus;
    private TextView tvBuyTime;
    private TextView tvConsumeTime;
    private View vLine;
    private TextView tvMerchantName;
    private TextView tvTableName;
    private TextView tvMerchantAddress;
    private TextView tvMerchantPhone;
    private LinearLayout llCallPhone;
    private LinearLayout llGroupButton;
    private Button btnCancel;
    private Button btnConfirm;
    // presenter
    private OrderDetailsPresenter mPresenter;
    // 订单详情
    private OrderDetailsResult mOrderDetails;
    // 是否可操作
    private boolean isOperate = true;
    // 订单id
    private long mOrderId;

    // 弹出框
    private TipsDialog mTipsDialog;

    @Override
    public int putContentView() {
        // Casting the Object to long unboxes a Long; a null entry gives a NullPointerException and
        // another type gives a ClassCastException.
        mOrderId = (long) DataContainerUtils.getData(ORDER_ID);
        isOperate = (boolean) DataContainerUtils.getData(IS_OPERATE);
        mPresenter = new OrderDetailsPresenter(this);
        // The request starts before the layout is returned; its reply lands in
        // onOrderDetailSuccess or onOrderDetailFailed, which fill the views or show the error.
        mPresenter.getDetails(mOrderId);
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_order_detail_titlebar);
        rvRecycler = (RecyclerView) findViewById(R.id.activity_order_detail_product_list);
        tvOrderNo = (TextView) findViewById(R.id.activity_order_detail_orderno);
        tvOrderStatus = (TextView) findViewById(R.id.activity_order_detail_status);
        tvBuyTime = (TextView) findViewById(R.id.activity_order_detail_buytime);
        tvConsumeTime = (TextView) findViewById(R.id.activity_order_detail_consumetime);
        vLine = findViewById(R.id.activity_order_detail_line);
        tvMerchantName = (TextView) findViewById(R.id.activity_order_detail_merchant_name);
        tvTableName = (TextView) findViewById(R.id.activity_order_detail_table_name);
        tvMerchantAddress = (TextView) findViewById(R.id.activity_order_detail_merchant_address);
        tvMerchantPhone = (TextView) findViewById(R.id.activity_order_detail_merchant_phone);
        llCallPhone = (LinearLayout) findViewById(R.id.activity_order_detail_call_phone);
        llGroupButton = (LinearLayout) findViewById(R.id.activity_order_detail_gruop_button);
        btnCancel = (Button) findViewById(R.id.activity_order_detail_cancel);
        btnConfirm = (Button) findViewById(R.id.activity_order_detail_confirm);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // Nothing is shown until the presenter has delivered details, so an early call leaves the
        // views as the layout defines them.
        if (mOrderDetails != null) {
            int status = mOrderDetails.getStatus();
            String statusStr = getOrderStatus(status);

            tvOrderNo.setText("订\t单\t号：" + mOrderDetails.getOrderNo());
            tvOrderStatus.setText("订单状态：" + statusStr);
            // Both dates are formatted as year-month-day with the same pattern; "去支付" later reuses
            // this format for the consume date.
            tvBuyTime.setText("购买时间：" + DateUtils.date2Str(mOrderDetails.getPurchaseDate(), "yyyy-MM-dd"));
            tvConsumeTime.setText("消费时间：" + DateUtils.date2Str(mOrderDetails.getConsumeDate(), "yyyy-MM-dd"));
            tvMerchantName.setText("商家名称：" + mOrderDetails.getMerchantName());
            tvTableName.setText("桌台名称：" + mOrderDetails.getSeatName());
            tvMerchantAddress.setText("商家地址：" + mOrderDetails.getMerchantAddress());
            tvMerchantPhone.setText(mOrderDetails.getMerchantTel1());

            // The separator line is shown only when the order has at least one item; a null item
            // list would throw here.
            if (mOrderDetails.getOrderItems().size() > 0) {
                vLine.setVisibility(View.VISIBLE);
            } else {
                vLine.setVisibility(View.GONE);
            }

            // When isOperate is false this block is skipped, so the button group keeps whatever
            // visibility it already has.
            if (isOperate) {
                switch (status) {
                    case ORDER_STATUS_CODE_PAY_SUCCESS:
                        // 支付成功: a paid booking can be cancelled or moved to another table
                        llGroupButton.setVisibility(View.VISIBLE);
                        setCancel("退订");
                        setConfirm("转台");
                        break;
                    case ORDER_STATUS_CODE_UNPAID:
                        // 未支付
                        llGroupButton.setVisibility(View.VISIBLE);
                        // An empty label makes setCancel hide the cancel button, so an unpaid
                        // order shows only the pay button.
                        setCancel("");
                        setConfirm("去支付");
                        break;
                    default:
                        llGroupButton.setVisibility(View.GONE);
                        break;
                }
            }
            // A new layout manager and adapter are set on every call, so a reload after a table
            // change replaces the item list rather than appending to it.
            rvRecycler.setLayoutManager(new LinearLayoutManager(this));
            rvRecycler.setAdapter(new OrderDetailsAdapter(R.layout.item_activity_order_details, mOrderDetails.getOrderItems()));
        }
    }

    /**
     * Returns the label for a status code, or an empty string for any code outside 0 to 10. For
     * example, code 7 gives "申请退款".
     */
    private String getOrderStatus(int code) {
        String status = "";
        switch (code) {
            case ORDER_STATUS_CODE_UNPAID:
                status = "未支付";
                break;
            case ORDER_STATUS_CODE_PAY_FAIL:
                status = "支付失败";
                break;
            case ORDER_STATUS_CODE_PAY_SUCCESS:
                status = "支付成功";
                break;
            case ORDER_STATUS_CODE_OUT_DATE:
                status = "订单过期";
                break;
            case ORDER_STATUS_CODE_CANCEL:
                status = "已取消";
                break;
            case ORDER_STATUS_CODE_PART_USE:
                status = "已使用部分";
                break;
            case ORDER_STATUS_CODE_USE:
                status = "已全部使用";
                break;
            case ORDER_STATUS_CODE_APPLY_REFUND:
                status = "申请退款";
                break;
            case ORDER_STATUS_CODE_REFUND_SUCCESS:
                status = "成功退款";
                break;
            case ORDER_STATUS_CODE_REFUND_FAIL:
                status = "拒绝退款";
                break;
            case ORDER_STATUS_CODE_OUTTIME:
                status = "预订过期";
                break;
        }

        // Every label lookup also posts a RefreshOrderResult(false, 0), so each fill of the views
        // sends one refresh event.
        EventBus.getDefault().post(new RefreshOrderResult(false, 0));

        return status;
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        // The activity itself handles titlebar clicks through the framework listener it
        // implements.
        tbTitlebar.setOnClickTitlebarListener(this);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                mTipsDialog = new TipsDialog(OrderDetailActivity.this, "您确定要退订吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the dialog's confirm button sends the chargeback, using the booking
                        // id rather than the order id; any click, confirm or not, dismisses the
                        // dialog.
                        switch (v.getId()) {
                            case R.id.dialog_tips_confirm:
                                // 确定
                                mPresenter.chargeback(mOrderDetails.getBookingId());
                                break;
                        }
                        mTipsDialog.dismiss();
                    }
                });
                mTipsDialog.show();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the button's current text, so these cases must match the
                // labels passed to setConfirm exactly. For example, status 2 sets "转台" and opens
                // ChangeTableActivity with REQUEST_CODE_CHANGE_TABLE, and status 0 sets "去支付".
                String title = ((Button) v).getText().toString().trim();
                switch (title) {
                    case "转台":
                        // 转台
                        openResultActivity(OrderDetailActivity.this, ChangeTableActivity.class, "order_detail", mOrderDetails, REQUEST_CODE_CHANGE_TABLE);
                        break;
                    case "去支付":
                        // 去支付
                        BookSeatResult bookSeatResult = new BookSeatResult();
                        // ConfirmOrderActivity receives the order as JSON under "order_info" and
                        // its id under "order_id", the same key as ORDER_ID, both through
                        // DataContainerUtils rather than intent extras.
                        bookSeatResult.setConsumeDate(DateUtils.date2Str(mOrderDetails.getConsumeDate(), "yyyy-MM-dd"));
                        bookSeatResult.setPrepay(mOrderDetails.getTotalPrice());
                        bookSeatResult.setPayableAmount(mOrderDetails.getPayableAmount());
                        bookSeatResult.setSeatName(mOrderDetails.getSeatName());
                        bookSeatResult.setSeatId(mOrderDetails.getSeatId());
                        String jsonStr = JsonUtils.toJson(bookSeatResult);
                        DataContainerUtils.setData("order_info", jsonStr);
                        DataContainerUtils.setData("order_id", Long.valueOf(mOrderDetails.getId()));// 传递订单id
                        openActivity(OrderDetailActivity.this, ConfirmOrderActivity.class);
                        break;
                }
            }
        });
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call-phone permission is checked again on every resume, not just once.
        checkPermission(PermissionUtils.CALL_PHONE_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Details are reloaded only when the table change returns RESULT_OK with is_success true;
        // the reload repeats the putContentView request with the same mOrderId.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_TABLE:
                    boolean isSuccess = data.getBooleanExtra("is_success", false);
                    if(isSuccess){
                        mPresenter.getDetails(mOrderId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onOrderDetailSuccess(BaseResult<OrderDetailsResult> result) {
        // A reply whose success flag is false is dropped without a message, and the views keep
        // their previous content.
        if (result.isSuccess()) {
            mOrderDetails = result.getDataObject(OrderDetailsResult.class);
            initViewStatus(null);
        }
    }

    @Override
    public void onOrderDetailFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onChargebackSuccess(BaseResult result) {
        // The status is updated locally, and RefreshOrderResult(true, 1) is posted so other
        // screens can refresh before this one closes.
        mOrderDetails.setStatus(ORDER_STATUS_CODE_APPLY_REFUND);
        ToastUtils.getInstance().showMsg("退订成功");
        EventBus.getDefault().post(new RefreshOrderResult(true, 1));
        finish();
    }

    @Override
    public void onChargebackFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * 设置取消按钮文字
     *
     * @param content
     */
    public void setCancel(String content) {
        // An empty label hides the button and any other text is shown on it. For example,
        // setCancel("") hides it and setCancel("退订") shows it.
        if (EmptyUtils.isEmpty(content)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(content);
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确定按钮文字
     *
     * @param content
     */
    public void setConfirm(String content) {
        // Works like setCancel; the text set here is what the confirm click handler later matches.
        if (EmptyUtils.isEmpty(content)) {
            btnConfirm.setVisibility(View.GONE);
        } else {
            btnConfirm.setText(content);
            btnConfirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收Closeable事件做相关处理
     *
     * @param systemEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(SystemEvent systemEvent) {
        // Only code 100 triggers a refresh event and closes the screen; every event, handled or
        // not, is logged.
        switch (systemEvent.getCode()) {
            case 100:
                // 结束
                EventBus.getDefault().post(new RefreshOrderResult(false, 0));
                finish();
                break;
        }
        LogUtils.e(systemEvent.toString());
    }
}
