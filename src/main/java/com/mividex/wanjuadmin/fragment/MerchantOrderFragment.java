/*
 * Shows a merchant's orders in a pull-to-refresh, paged, expandable list in either today mode or
 * history mode. The mode is mRequestType, which subclasses can set through setType: putContentView
 * calls setType before initView and initData read the mode. Requests go through
 * MerchantOrderPresenter, which reports back through the IMerchantOrderView callbacks. A refresh
 * replaces the list and a load-more appends to it, and the paging fields of each result decide
 * when load-more ends. History mode adds a start/end date filter filled from a date dialog, and a
 * MerchantOrderEvent re-runs the current query with the activity's filter type and clears the
 * dates.
 */
package com.mividex.wanjuadmin.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.entity.MerchantOrderEvent;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.entity.MultiItemEntity;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.activity.MerchantOrderActivity;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.adapter.MerchantOrderAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.MerchantOrderResult;
import com.mividex.wanjuadmin.item.MerchantOrderItem;
import com.mividex.wanjuadmin.item.OrderProductItem;
import com.mividex.wanjuadmin.mvp.presenter.MerchantOrderPresenter;
import com.mividex.wanjuadmin.mvp.view.IMerchantOrderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家管理中商家订单基础页面类
 *
 */
public abstract class MerchantOrderFragment extends FrameFragment implements IMerchantOrderView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Today mode hides the date filter row and sends refresh and load-more to the presenter's
     * today-order calls.
     */
    public static final int TODAY_ORDER_CODE = 1;

    /**
     * History mode shows the date filter row, and its requests carry a start and end date, which
     * are empty unless a range was confirmed.
     */
    public static final int HISTORY_ORDER_CODE = 2;

    /**
     * OrderFilter reads this to decide which query to re-run when the filter event arrives.
     */
    public int getRequestType() {
        return mRequestType;
    }

    /**
     * Must be set before initView, which decides whether the filter row shows, and before the
     * first refresh in onActivityCreated. A value other than the two codes shows the loading view
     * but sends no request.
     */
    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    //请求类型
    private int mRequestType;

    //今日订单或历史订单类型
    protected abstract void setType();

    //筛选布局
    private LinearLayout llInput;

    //下拉刷新布局
    private SwipeRefreshLayout srRefresh;

    //列表布局
    private RecyclerView rvRecycler;

    //开始时间
    private TextView tvStartTime;

    //结束时间
    private TextView tvEndTime;

    //确定按钮
    private Button btnConfirm;

    //列表适配器
    private MerchantOrderAdapter mAdapter;

    //商家订单请求presenter
    private MerchantOrderPresenter mMerchantOrderPresenter;

    //列表数据集合
    private List<MultiItemEntity> mOrderList;

    //加载页面
    private View vEmpty, vError;

    //商家管理中订单页面
    private MerchantOrderActivity mActivity;

    //订单每页请求的数量
    private int mPageSize;
    //订单请求当前页
    private int mCurrentPage;
    //订单共有的数量
    private int mTotal;

    @Override
    public int putContentView() {
        // setType runs in this first layout hook, so the request type is fixed before initView and
        // initData read it.
        setType();
        return R.layout.fragment_merchant_order;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy, and needed for OrderFilter to receive
        // MerchantOrderEvent.
        EventBus.getDefault().register(this);
        llInput = view.findViewById(R.id.fragment_merchant_order_input);
        srRefresh = view.findViewById(R.id.fragment_today_order_refresh);
        rvRecycler = view.findViewById(R.id.fragment_today_order_list);
        tvStartTime = view.findViewById(R.id.fragment_merchant_order_start);
        tvEndTime = view.findViewById(R.id.fragment_merchant_order_end);
        btnConfirm = view.findViewById(R.id.fragment_merchant_order_confirm);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvRecycler.setLayoutManager(manager);
        srRefresh.setColorSchemeResources(R.color.main_color);
        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData(mRequestType);
            }
        });
        // The parent is passed only for layout params and attachToRoot is false, so these views
        // stay detached until the adapter shows one as its empty view.
        vEmpty = getActivity().getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rvRecycler.getParent(), false);
        vError = getActivity().getLayoutInflater().inflate(R.layout.common_error_view, (ViewGroup) rvRecycler.getParent(), false);
        if (mRequestType == TODAY_ORDER_CODE) {
            llInput.setVisibility(View.GONE);
        } else {
            llInput.setVisibility(View.VISIBLE);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text views are filled only by the date dialog in yyyy-MM-dd form, which is
                // the pattern str2Date parses below.
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();
                if (EmptyUtils.isEmpty(mStartTime)) {
                    ToastUtils.getInstance().showMsg("请输入开始时间");
                } else if (EmptyUtils.isEmpty(mEndTime)) {
                    ToastUtils.getInstance().showMsg("请输入结束时间");
                } else {
                    long startTime = DateUtils.str2Date(mStartTime, "yyyy-MM-dd").getTime();
                    long endTime = DateUtils.str2Date(mEndTime, "yyyy-MM-dd").getTime();
                    // Both dates are compared as milliseconds, so the same day on both sides gives
                    // equal values and is accepted.
                    if (startTime > endTime) {
                        ToastUtils.getInstance().showMsg("开始时间大于结束时间");
                    } else {
                        mMerchantOrderPresenter.onRefreshHistoryOrder(getFilterType(), mStartTime, mEndTime);
                        // Set after the request so later load-more pages reuse the confirmed
                        // mStartTime and mEndTime range.
                        isDate = true;
                    }
                }
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which text view the shared dialog in show() writes its result into.
                mFocusDate = (TextView) v;
                show();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFocusDate = (TextView) v;
                show();
            }
        });
    }

    /**
     * The last confirmed date range, read by onLoadMore only while isDate is true.
     */
    private String mStartTime = "", mEndTime = "";

    /**
     * Runs from onActivityCreated, after initView, because setOnLoadMoreListener needs rvRecycler
     * and onRefreshData needs mAdapter and the presenter.
     */
    private void initData() {
        mMerchantOrderPresenter = new MerchantOrderPresenter(this);
        mOrderList = new ArrayList<>();
        mAdapter = new MerchantOrderAdapter(mOrderList);
        mAdapter.setOnLoadMoreListener(this, rvRecycler);
        rvRecycler.setAdapter(mAdapter);
        onRefreshData(mRequestType);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FrameActivity activity = (FrameActivity) getActivity();
                // The clicked row may be an order header or one of its product rows, so
                // getParentPosition is used to find the owning MerchantOrderItem. The cast needs
                // that index to point at a header.
                int index = mAdapter.getParentPosition(mOrderList.get(position));
                MerchantOrderItem orderItem = (MerchantOrderItem) mOrderList.get(index);
                long orderId = orderItem.getId();
                Map<String, Object> map = new HashMap<>();
                // OrderDetailActivity receives the order id and is_operate false as extras through
                // openActivity.
                map.put("order_id", orderId);
                map.put("is_operate", false);
                activity.openActivity(activity, OrderDetailActivity.class, map);
            }
        });
    }

    /**
     * 获取分页数据
     */
    public void onPaging(BaseResult result) {
        // Kept from every result, so onLoadMore can ask for mCurrentPage + 1 and onLoadMoreSuccess
        // can tell when the last page has been read.
        mPageSize = result.getPageSize();
        mCurrentPage = result.getCurrentPage();
        mTotal = result.getTotal();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a MerchantOrderActivity. It is stored before initData
        // because the first refresh calls getFilterType, which reads it.
        mActivity = (MerchantOrderActivity) getActivity();
        initData();
    }

    /**
     * 获取筛选类型
     */
    @Override
    public String getFilterType() {
        String res = "";
        // The activity's filter index 0 maps to consumeDate and 1 maps to totalPrice, and any
        // other index sends an empty string.
        int type = mActivity.getFilterType();
        switch (type) {
            case 0:
                res = "consumeDate";
                break;
            case 1:
                res = "totalPrice";
                break;
        }
        return res;
    }

    /**
     * 获取筛选最小金额
     */
    @Override
    public int getFilterMinValue() {
        return 0;
    }

    /**
     * 获取筛选最大金额
     */
    @Override
    public int getFilterMaxValue() {
        return 0;
    }

    @Override
    public void onRefreshSuccess(BaseResult result) {
        onPaging(result);
        List<MerchantOrderResult> tempList = result.getRowsList(MerchantOrderResult.class);
        // An empty page clears the list and shows vEmpty. Otherwise the old rows are replaced by
        // the new orders.
        if (EmptyUtils.isEmpty(tempList)) {
            mOrderList.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(vEmpty);
        } else {
            mOrderList.clear();
            mOrderList.addAll(generateData(tempList));
            // Turns load-more off when the first page does not fill the screen, so the footer does
            // not fire at once.
            mAdapter.disableLoadMoreIfNotFullPage();
            mAdapter.notifyDataSetChanged();
            // Expands every order header so its product rows show without a tap.
            mAdapter.expandAll();
        }
        srRefresh.setRefreshing(false);
    }

    @Override
    public void onRefreshFailed(ResponseResult result) {
        // The list data is left as it was and only the empty view is switched to the error layout.
        mAdapter.setEmptyView(vError);
        ToastUtils.getInstance().showMsg(result.getMessage());
        srRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreSuccess(BaseResult result) {
        onPaging(result);
        List<MerchantOrderResult> tempList = result.getRowsList(MerchantOrderResult.class);
        // Unlike refresh, an empty page here leaves the list unchanged and only updates the paging
        // state.
        if (!EmptyUtils.isEmpty(tempList)) {
            mOrderList.addAll(generateData(tempList));
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll();
        }
        // mTotal counts orders, while the list also holds their product rows, so the orders
        // loaded are counted by pages: load-more stops once the pages read hold mTotal orders.
        if (mCurrentPage * mPageSize >= mTotal) {
            // With pageSize 10 and total 25, page 3 gives 30 >= 25 and ends load-more, while page
            // 2 gives 20 and keeps it open.
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFailed(ResponseResult result) {
        // mCurrentPage is unchanged, so a retry from the footer asks for the same page again.
        mAdapter.loadMoreFail();
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onStopRefresh() {
        srRefresh.setRefreshing(false);
    }

    //获取最新列表数据
    private ArrayList<MultiItemEntity> generateData(List<MerchantOrderResult> list) {
        // Builds one MerchantOrderItem header per order, with that order's product rows added as
        // its sub items.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (MerchantOrderResult result : list) {
            MerchantOrderItem lv0 = new MerchantOrderItem(result.getId(), result.getOrderNo(), result.getStatus(), result.getMerchantName(), result.getMemberName(), result.getSeatName());
            List<OrderProductItem> tempList = result.getOrderItems();
            int size = tempList.size();
            // An order with no products gets one placeholder row with id 0, showing the order icon
            // and seat name, so every header has at least one sub item. This adds the row to the
            // list returned by getOrderItems.
            if (size == 0) {
                OrderProductItem productItem = new OrderProductItem();
                productItem.setProductIcon(result.getIcon());
                productItem.setProductName("桌台名称：" + result.getSeatName());
                productItem.setId(0);
                tempList.add(productItem);
            }
            size = tempList.size();
            for (int i = 0; i < size; i++) {
                OrderProductItem item = tempList.get(i);
                lv0.addSubItem(item);
            }
            res.add(lv0);
        }
        return res;
    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore(mRequestType);
    }

    /**
     * 请求刷新数据
     */
    public void onRefreshData(int type) {
        // The loading layout shows as the empty view until the response replaces it with data,
        // vEmpty or vError.
        mAdapter.setEmptyView(R.layout.common_loading_view);
        switch (type) {
            case TODAY_ORDER_CODE:
                mMerchantOrderPresenter.onRefreshTodayOrder(getFilterType());
                break;

            case HISTORY_ORDER_CODE:
                // A pull-to-refresh in history mode drops any date range: it asks with empty
                // dates, clears both fields and resets isDate.
                mMerchantOrderPresenter.onRefreshHistoryOrder(getFilterType(), "", "");
                tvEndTime.setText("");
                tvStartTime.setText("");
                isDate = false;
                break;
        }
    }

    private boolean isDate;

    /**
     * 请求加载更多
     */
    public void onLoadMore(int type) {
        // The next page is derived from the last response's current page, not counted locally.
        int page = mCurrentPage + 1;
        switch (type) {
            case TODAY_ORDER_CODE:
                mMerchantOrderPresenter.loadMoreTodayOrder(page, getFilterType());
                break;

            case HISTORY_ORDER_CODE:
                // Load-more keeps the confirmed date range only while isDate is true. After a
                // plain refresh or a filter event it asks with empty dates.
                if (isDate) {
                    mMerchantOrderPresenter.loadMoreHistoryOrder(page, getFilterType(), mStartTime, mEndTime);
                } else {
                    mMerchantOrderPresenter.loadMoreHistoryOrder(page, getFilterType(), "", "");
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the date text views. Unlike onRefreshData, it
     * does not switch to the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderFilter(MerchantOrderEvent event) {
        switch (getRequestType()) {
            case TODAY_ORDER_CODE:
                mMerchantOrderPresenter.onRefreshTodayOrder(getFilterType());
                break;

            case HISTORY_ORDER_CODE:
                mMerchantOrderPresenter.onRefreshHistoryOrder(getFilterType(), "", "");
                break;
        }
        tvEndTime.setText("");
        tvStartTime.setText("");
        isDate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    private String mDateStr = "";
    private TextView mFocusDate;

    /**
     * The dialog always opens on today's date rather than on the date already in the focused
     * field.
     */
    private void show() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        // KITKAT and lower use the constructor without a theme, and newer versions apply
        // DateDialogStyle.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // No date-set listener is passed. Only the 完成 button below writes a date.
            datePickerDialog = new DatePickerDialog(getActivity(), null, year, month, day);
        } else {
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.DateDialogStyle, null, year, month, day);
        }
        final DatePickerDialog pickerDialog = datePickerDialog;
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = pickerDialog.getDatePicker();
                int year = datePicker.getYear();
                // DatePicker months are 0-based. A picked March 5 gives getMonth 2, so month 3,
                // which is padded to "03" with day "05" to give year-03-05, the format str2Date
                // expects.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                String monthStr;
                if (month > 9) {
                    monthStr = month + "";
                } else {
                    monthStr = "0" + month;
                }
                String dayStr;
                if (day > 9) {
                    dayStr = day + "";
                } else {
                    dayStr = "0" + day;
                }
                mDateStr = year + "-" + monthStr + "-" + dayStr;
                mFocusDate.setText(mDateStr);
            }
        });
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without touching mDateStr or the focused field.
                pickerDialog.dismiss();
            }
        });
        datePickerDialog.show();
    }
}
