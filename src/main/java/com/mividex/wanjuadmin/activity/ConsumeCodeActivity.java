/*
 * Looks up a consume code passed in through DataContainerUtils, shows its order details and lets
 * the user confirm a usable code. The query starts in putContentView, and onSuccess stores the
 * result and calls initViewStatus again to fill the views. onFailed shows the message and closes
 * the screen. The confirm button sends the stored serial number for checking, and a successful
 * check closes the screen. The query outcome is also posted on EventBus as SystemEvent 1000 or
 * 1001.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.ConsumeCodeResult;
import com.mividex.wanjuadmin.mvp.presenter.ConsumeCodePresenter;
import com.mividex.wanjuadmin.mvp.view.IConsumeCodeView;

import org.greenrobot.eventbus.EventBus;

public class ConsumeCodeActivity extends FrameActivity implements IConsumeCodeView {


    /**
     * 消费码状态 1可用 2已使用 3退款中  4 已退款  5拒绝退款  6 消费码无效
     */
    public static final int CONSUME_CODE_STATUS_USABLE = 1;
    public static final int CONSUME_CODE_STATUS_USED = 2;
    public static final int CONSUME_CODE_STATUS_REFUNDING = 3;
    public static final int CONSUME_CODE_STATUS_REFUNDED = 4;
    public static final int CONSUME_CODE_STATUS_REFUND_FAIL = 5;
    public static final int CONSUME_CODE_STATUS_INVALID = 6;


    /**
     * Key under which the caller stores the code string before opening this screen; it is read
     * once in putContentView.
     */
    public static final String CONSUME_CODE = "consume_code";

    private Titlebar tbTitlebar;
    private TextView tvOrderTitle;
    private TextView tvOrderNo;
    private TextView tvOrderStatus;
    private TextView tvBuyTime;
    private TextView tvConsumeTime;
    private TextView tvConsumeCode;
    private TextView tvMerchantName;
    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvTableName;
    private Button btnConfirm;

    private ConsumeCodePresenter mPresenter;

    private String mConsumeCodeStr;
    /**
     * Stays null until a successful query; initViewStatus and the confirm button do nothing while
     * it is null.
     */
    private ConsumeCodeResult mConsumeCode;


    @Override
    public int putContentView() {
        // 传入的消费码
        String consumeCode = (String) DataContainerUtils.getData(CONSUME_CODE);
        // The query is sent before the layout is returned, so its reply comes later through
        // onSuccess or onFailed, and onSuccess relies on the views being bound by then.
        mPresenter = new ConsumeCodePresenter(this);
        // 查询消费码信息
        mPresenter.onQueryConsumeCode(consumeCode);
        return R.layout.activity_consume_code;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_consume_code_titlebar);
        tvOrderTitle = (TextView) findViewById(R.id.activity_consume_code_order_title);
        tvOrderNo = (TextView) findViewById(R.id.activity_consume_code_order_no);
        tvOrderStatus = (TextView) findViewById(R.id.activity_consume_code_order_status);
        tvBuyTime = (TextView) findViewById(R.id.activity_consume_code_buy_time);
        tvConsumeTime = (TextView) findViewById(R.id.activity_consume_code_consume_time);
        tvConsumeCode = (TextView) findViewById(R.id.activity_consume_code_consume_code);
        tvMerchantName = (TextView) findViewById(R.id.activity_consume_code_merchant_name);
        tvCustomerName = (TextView) findViewById(R.id.activity_consume_code_customer_name);
        tvCustomerPhone = (TextView) findViewById(R.id.activity_consume_code_customer_phone);
        tvTableName = (TextView) findViewById(R.id.activity_consume_code_table_no);
        btnConfirm = (Button) findViewById(R.id.activity_consume_code_confirm);

        tvOrderTitle.setText("订单详情");

    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // Does nothing while no query result is stored; onSuccess calls this again once there is
        // one.
        if (mConsumeCode != null) {
            // 订单号：
            tvOrderNo.setText("订单号：" + mConsumeCode.getOrderNo());

            // 状态
            String status = "";
            // Only the usable status enables the confirm button and gives it the confirm
            // background; other statuses leave the button as it was, and an unlisted value leaves
            // the status text empty after the label.
            switch (mConsumeCode.getSerialNumberStatus()) {
                case CONSUME_CODE_STATUS_USABLE:
                    status = "可用";
                    btnConfirm.setBackgroundResource(R.drawable.bg_common_confirm_button);
                    btnConfirm.setEnabled(true);
                    break;
                case CONSUME_CODE_STATUS_USED:
                    status = "已使用";
                    break;
                case CONSUME_CODE_STATUS_REFUNDING:
                    status = "退款中";
                    break;
                case CONSUME_CODE_STATUS_REFUNDED:
                    status = "已退款";
                    break;
                case CONSUME_CODE_STATUS_REFUND_FAIL:
                    status = "拒绝退款";
                    break;
                case CONSUME_CODE_STATUS_INVALID:
                    status = "消费码无效";
                    break;
            }
            tvOrderStatus.setText("状\t\t态：" + status);

            // 购买时间
            tvBuyTime.setText("购买时间：" + DateUtils.date2Str(mConsumeCode.getPurchaseDate(), "yyyy-MM-dd"));

            // 消费时间
            tvConsumeTime.setText("消费时间：" + DateUtils.date2Str(mConsumeCode.getConsumeDate(), "yyyy-MM-dd"));

            // 消费码
            tvConsumeCode.setText("消\t费\t码：" + mConsumeCode.getSerialNumber());

            // 商家名字
            tvMerchantName.setText("商\t\t\t\t家：" + mConsumeCode.getMerchantName());

            // 客户名字
            tvCustomerName.setText("客户名称：" + mConsumeCode.getMemberName());

            // 客户电话
            tvCustomerPhone.setText("客户手机：" + mConsumeCode.getMobileNo());

            // 台号
            tvTableName.setText("台\t\t\t\t号：" + mConsumeCode.getSeatName());
        }


    }

    @Override
    public void initTitlebar() {

    }


    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent before a query result exists; the stored serial number, not the
                // passed-in code string, is what gets checked.
                if (mConsumeCode != null) {
                    mPresenter.onCheckConsumeCode(mConsumeCode.getSerialNumber());
                }
            }
        });
    }

    @Override
    public void onSuccess(BaseResult<ConsumeCodeResult> result) {

        // A reply not marked successful is ignored: no views change, no event is posted and the
        // screen stays open.
        if (result.isSuccess()) {
            mConsumeCode = result.getDataObject(ConsumeCodeResult.class);

            initViewStatus(null);
            // Posted after the views are filled; onFailed posts 1001 instead.
            EventBus.getDefault().post(new SystemEvent(1000, ""));
        }

    }

    @Override
    public void onFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        EventBus.getDefault().post(new SystemEvent(1001, ""));
        finish();
    }


    @Override
    public void onCheckSuccess(BaseResult result) {
        // Closes only on a success-marked result; otherwise the screen stays open and the button
        // stays as it was.
        if (result.isSuccess()) {
            ToastUtils.getInstance().showMsg("验证成功");
            finish();
        }
    }

    @Override
    public void onCheckFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }
}
