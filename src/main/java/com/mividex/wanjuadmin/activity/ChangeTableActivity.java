/*
 * Moves a booking from its current table to a newly chosen one. The order details arrive through
 * DataContainerUtils under ORDER_DETAIL and are read in putContentView, before the views exist;
 * the old table and consume date are shown in initViewStatus. Tapping the new-table row opens
 * TableActivity, and its choice comes back as a SelectTableResult event that stores the seat id
 * and name here. Confirm sends the booking id and seat id to ChangeTablePresenter, which reports
 * back through onSuccess or onFailed.
 */
package com.mividex.wanjuadmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.OrderDetailsResult;
import com.mividex.wanjuadmin.bean.results.SelectTableResult;
import com.mividex.wanjuadmin.mvp.presenter.ChangeTablePresenter;
import com.mividex.wanjuadmin.mvp.view.IChangeTableView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:   转台
 */

public class ChangeTableActivity extends FrameActivity implements IChangeTableView{

    /**
     * The caller must store the OrderDetailsResult in DataContainerUtils under this key before
     * opening this screen.
     */
    public static final String ORDER_DETAIL = "order_detail";
    public static final String NEW_SEAT_ID = "new_seat_id";
    /** 标题栏 */
    private Titlebar tbTitlebar;
    /** 时间参数 */
    private TextView tvDate;
    /** 原台名称 */
    private TextView tvOldName;
    /** 原台类型 */
    private TextView tvOldType;
    /** 新台位切换 */
    private LinearLayout llSelectTable;
    /** 新台位名称 */
    private TextView tvNewName;
    /** 确认转台 */
    private Button btnConfirm;
    /** 显示时间 */
    private String mDateStr;
    /** 订单详细 */
    private OrderDetailsResult mOrderDetails;
    /** 新台位 id */
    private int mNewSeatId;
    /** 业务层 */
    private ChangeTablePresenter mPresenter;

    @Override
    public int putContentView() {
        mPresenter = new ChangeTablePresenter(this);
        // 得到订单详细
        mOrderDetails = (OrderDetailsResult) DataContainerUtils.getData(ORDER_DETAIL);
        return R.layout.activity_change_table;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_change_table_titlebar);
        tvDate = (TextView) findViewById(R.id.activity_change_table_date);
        tvOldName = (TextView) findViewById(R.id.activity_change_table_old_name);
        tvOldType = (TextView) findViewById(R.id.activity_change_table_old_type);
        llSelectTable = (LinearLayout) findViewById(R.id.activity_change_table_name_root);
        tvNewName = (TextView) findViewById(R.id.activity_change_table_new_name);
        btnConfirm = (Button) findViewById(R.id.activity_change_table_confirm);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // 订单详细存在
        if(mOrderDetails != null) {
            // Only the day part of the consume date is shown, using the pattern yyyy-MM-dd.
            mDateStr = DateUtils.date2Str(mOrderDetails.getConsumeDate(), "yyyy-MM-dd");
            tvDate.setText("消费日期：" + mDateStr);

            tvOldName.setText("台位名称：" + mOrderDetails.getSeatName());
            tvOldType.setText("桌台类型：" + mOrderDetails.getSeatTypeName());
        }
    }

    @Override
    public void initTitlebar() {}

    @Override
    public void setListener() {
        // 标题栏监听
        tbTitlebar.setOnClickTitlebarListener(this);
        // 选择新台位
        llSelectTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen table is delivered back through the SelectTableResult event handler
                // below.
                openActivity(ChangeTableActivity.this, TableActivity.class);
            }
        });

        // Confirmation is refused with a toast until a table has been picked; mNewSeatId stays 0
        // until onChangeTableResult sets it.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 转台
                if(mNewSeatId != 0) {
                    mPresenter.onChangeTable(mOrderDetails.getBookingId(), mNewSeatId);
                } else {
                    ToastUtils.getInstance().showMsg("请选择桌台");
                }
            }
        });
    }

    @Override
    public void onSuccess(BaseResult result) {
        ToastUtils.getInstance().showMsg("转台成功");
        // The caller gets RESULT_OK with is_success set to true in the result intent, then this
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("is_success", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailed(ResponseResult result) {
        // Shows the server-supplied message from the failed response.
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * Runs on the main thread because it updates a TextView; a later selection overwrites an
     * earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTableResult(SelectTableResult tableResult) {
        // 新台位 id
        mNewSeatId = tableResult.getSeatId();
        // 显示新台位名称
        tvNewName.setText(tableResult.getName());
    }
}
