/*
 * Shows the details of a scanned coupon code and lets staff redeem it at a chosen table. The code
 * is read from DataContainerUtils while the layout is supplied, and the presenter is asked to
 * query it. onSuccess stores the result and re-runs initViewStatus to fill the views, while
 * onFailed shows the message and closes the screen. Two adapters share the seat state: tapping a
 * table type in the popup refills mSeatNames for the seat list, and tapping a seat records
 * mSeatId. Confirm sends the code with that seat id.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.TableNameAdapter;
import com.mividex.wanjuadmin.adapter.TableTypeAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.CouponCodeResult;
import com.mividex.wanjuadmin.mvp.presenter.CouponCodePresenter;
import com.mividex.wanjuadmin.mvp.view.ICouponCodeView;
import com.mividex.wanjuadmin.widgets.views.TableTypePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:扫码后的详情界面
 * {@link CouponCodeActivity#COUPON_CODE}
 *
 */
public class CouponCodeActivity extends FrameActivity implements ICouponCodeView {

    /**
     * Key that putContentView uses to read the scanned code from DataContainerUtils.
     */
    public static final String COUPON_CODE = "coupon_code";

    private Titlebar tbTitlebar;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvDescription;
    private TextView tvDate;
    private TextView tvTableType;
    private RecyclerView rvRecycler;
    private Button btnConfirm;

    private List<CouponCodeResult.SeatTypesResult> mSeatTypes;//餐桌类型集合
    // 注意下面两个作用，点击类型，切换餐台选择的餐台集合
    private List<CouponCodeResult.SeatTypesResult.SeatsResult> mSeatNames;//餐桌名字集合
    /**
     * Built in initViewStatus and handed to every popup opened from tvTableType, so its click
     * listener works in each new popup.
     */
    private TableTypeAdapter mAdapterType;
    private TableNameAdapter mAdapterName;
    /**
     * Kept so a type tap can dismiss the popup on screen; each tap on tvTableType replaces it with
     * a new one.
     */
    private TableTypePopupWindow mPopupWindow;
    /**
     * Stays 0 until a seat is tapped, and that value is what confirm sends if no seat was picked.
     */
    private long mSeatId;//座位id

    private String mCode;
    private CouponCodeResult mCouponCode;
    private CouponCodePresenter mPresenter;
    /**
     * Made at construction so the query in putContentView can be issued before any view exists.
     */
    public CouponCodeActivity(){
        mPresenter = new CouponCodePresenter(this);
    }

    @Override
    public int putContentView() {
        // The query starts before initView; its answer calls initViewStatus, which uses the views
        // found in initView, so it has to arrive after them.
        mCode = (String) DataContainerUtils.getData(COUPON_CODE);
        mPresenter.onQueryConsumeCode(mCode);
        return R.layout.activity_coupon_code;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_coupon_code_titlebar);
        ivIcon = (ImageView) findViewById(R.id.activity_coupon_code_image);
        tvName = (TextView) findViewById(R.id.activity_coupon_code_name);
        tvStatus = (TextView) findViewById(R.id.activity_coupon_code_status);
        tvDescription = (TextView) findViewById(R.id.activity_coupon_code_description);
        tvDate = (TextView) findViewById(R.id.activity_coupon_code_date);
        tvTableType = (TextView) findViewById(R.id.activity_coupon_code_table_type);
        rvRecycler = (RecyclerView) findViewById(R.id.activity_coupon_code_recycler);
        btnConfirm = (Button) findViewById(R.id.activity_coupon_code_confirm);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // Null until onSuccess stores the query result, so a call before the answer fills nothing.
        if (mCouponCode != null) {
            ImageLoader.load(mCouponCode.getIcon(), ivIcon);
            tvName.setText(mCouponCode.getName());

            // 1有效 / 2 失效
            String statusStr = "";
            int status = mCouponCode.getStatus();
            // Only status 1 enables the confirm button and gives it the confirm background; status
            // 2 keeps the layout's button state, and any other value also shows an empty status
            // text.
            switch (status) {
                case 1:
                    statusStr = "有效";
                    btnConfirm.setBackgroundResource(R.drawable.bg_common_confirm_button);
                    btnConfirm.setEnabled(true);
                    break;
                case 2:
                    statusStr = "失效";
                    break;
            }
            tvStatus.setText(statusStr);
            tvDescription.setText(mCouponCode.getDescription());

            // Both ends are formatted as year-month-day and joined with " 至 " after the "有效期："
            // prefix.
            tvDate.setText("有效期：" + DateUtils.date2Str(mCouponCode.getValidFrom(), "yyyy-MM-dd")
                    + " 至 " + DateUtils.date2Str(mCouponCode.getValidTo(), "yyyy-MM-dd"));

            mSeatTypes = mCouponCode.getSeatTypes();
            mAdapterType = new TableTypeAdapter(R.layout.item_activity_coupon_code_table_type, mSeatTypes);
            // 复制一份，避免切换类型时改动第一个类型自身的餐台集合
            // A coupon without seat types, or a first type without seats, starts with no seats.
            List<CouponCodeResult.SeatTypesResult.SeatsResult> firstSeats = EmptyUtils.isEmpty(mSeatTypes) ? null : mSeatTypes.get(0).getSeats();
            mSeatNames = firstSeats == null ? new ArrayList<CouponCodeResult.SeatTypesResult.SeatsResult>() : new ArrayList<>(firstSeats);//默认展示第一个Type下的餐台集合
            mAdapterName = new TableNameAdapter(R.layout.item_activity_coupon_code_table_name, mSeatNames);
            // Only the seat adapter is bound to rvRecycler; the type adapter is shown inside the
            // popup.
            rvRecycler.setAdapter(mAdapterName);
            mAdapterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CouponCodeResult.SeatTypesResult type = mSeatTypes.get(position);
                    List<CouponCodeResult.SeatTypesResult.SeatsResult> seats = type.getSeats();
                    // A type with an empty or null seat list leaves the previous seats on screen,
                    // though the label below still changes to this type.
                    if (!EmptyUtils.isEmpty(seats)) {
                        mSeatNames.clear();
                        mSeatNames.addAll(seats);
                        mAdapterName.notifyDataSetChanged();
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    tvTableType.setText(type.getName());
                    mAdapterType.notifyItemChanged(position);
                }
            });
            mAdapterName.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes mSeatNames, the list the seat adapter shows; mSeatId is not
                    // reset when the type changes.
                    mSeatId = mSeatNames.get(position).getId();
                    // The adapter marks the row whose id equals mSeatId, and the full refresh also
                    // clears the old mark.
                    mAdapterName.setCheckSeatId(mSeatId);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
        tvTableType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow = new TableTypePopupWindow(CouponCodeActivity.this, mAdapterType);
                mPopupWindow.showPopupWindow(tvTableType);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through onCheckSuccess or onCheckFailed.
                mPresenter.onCheckConsumeCode(mCode, mSeatId);
            }
        });
    }

    @Override
    public void onSuccess(BaseResult<CouponCodeResult> result) {
        // A reply that is not a success changes nothing and leaves the views unfilled.
        if(result.isSuccess()){
            mCouponCode = result.getDataObject(CouponCodeResult.class);
            initViewStatus(null);
            // Event 1000 is posted only after a successful query; a failed query posts 1001 in
            // onFailed.
            EventBus.getDefault().post(new SystemEvent(1000,""));
        }
    }

    @Override
    public void onFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        EventBus.getDefault().post(new SystemEvent(1001,""));
        // Any query failure closes the screen, so it is never left open without coupon data.
        finish();
    }

    @Override
    public void onCheckSuccess(BaseResult result) {
        // A reply that is not a success shows nothing and keeps the screen open.
        if(result.isSuccess()){
            ToastUtils.getInstance().showMsg("兑换成功");
            finish();
        }
    }

    @Override
    public void onCheckFailed(ResponseResult result) {
        // The screen stays open after a failed check, so confirm can be pressed again.
        ToastUtils.getInstance().showMsg(result.getMessage());
    }
}
