/*
 * Lists the customers bound to the merchant, page by page, sorted by one of two query types.
 * MerchantCustomerPresenter fetches the rows and answers through the IMerchantCustomerView
 * callbacks. initView builds the list and calls initData, which creates the adapter and starts the
 * first refresh. setListener uses mAdapter, so it must come after initView. A refresh replaces the
 * rows and a load-more appends the page after mCurrentPage, while onPaging copies the paging
 * fields from each response. The title bar's right icon opens a popup that changes mQueryType and
 * refreshes.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.MineCustomerAdapter;
import com.mividex.wanjuadmin.adapter.OrderFilterAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.MineCustomerResult;
import com.mividex.wanjuadmin.item.MineCustomerItem;
import com.mividex.wanjuadmin.item.OrderFilterItem;
import com.mividex.wanjuadmin.mvp.presenter.MerchantCustomerPresenter;
import com.mividex.wanjuadmin.mvp.view.IMerchantCustomerView;
import com.mividex.wanjuadmin.widgets.views.OrderFilterPopupWindow;

import java.util.ArrayList;

/**
 * 功能描述：商家绑定顾客管理.
 */
public class MerchantCustomerActivity extends FrameActivity implements IMerchantCustomerView, BaseQuickAdapter
        .RequestLoadMoreListener {

    public static final String CUSTOMER_INFO_KEY = "customer_info";
    /**
     * Query types sent to the presenter. The list starts sorted by money.
     */
    public static final int FILTER_TYPE_MONEY = 1;
    public static final int FILTER_TYPE_COUNTER = 2;

    private Titlebar tbTitlebar;
    private RecyclerView rvRecycler;

    private View vEmpty;
    private View vError;

    private ArrayList<MineCustomerItem> mCustomerList;
    private MineCustomerAdapter mAdapter;
    private MerchantCustomerPresenter mPresenter;

    /**
     * Paging state taken from the latest response by onPaging. mCurrentPage stays 0 until the
     * first answer arrives.
     */
    private int mCurrentPage;
    private int mPageSize;
    private int mTotal;
    private int mQueryType = FILTER_TYPE_MONEY;

    @Override
    public int putContentView() {
        return R.layout.activity_merchant_customer;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_merchant_customer_titlebar);
        rvRecycler = (RecyclerView) findViewById(R.id.activity_mine_customer_list);

        rvRecycler.setLayoutManager(new LinearLayoutManager(this));
        rvRecycler.addItemDecoration(new RecyclerDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor
                (R.color.line_color)));

        // Inflated against the list's parent for layout params but not attached. The adapter shows
        // them as its empty view on demand.
        vEmpty = getLayoutInflater().inflate(R.layout.common_empty_view, ((ViewGroup) rvRecycler.getParent()),
                false);
        vError = getLayoutInflater().inflate(R.layout.common_error_view, ((ViewGroup) rvRecycler.getParent()),
                false);

        initData();
    }

    private void initData() {
        mCustomerList = new ArrayList<>();
        mPresenter = new MerchantCustomerPresenter(this);

        mAdapter = new MineCustomerAdapter(R.layout.item_activity_mine_customer, mCustomerList, true);
        mAdapter.setAutoLoadMoreSize(mPageSize);
        // Scrolling near the end of rvRecycler triggers onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvRecycler);
        rvRecycler.setAdapter(mAdapter);
        // A loading view fills the list until the first refresh answers. It is replaced by vEmpty
        // or vError.
        mAdapter.setEmptyView(R.layout.common_loading_view, ((ViewGroup) rvRecycler.getParent()));

        // First page, using the default money ordering.
        mPresenter.onRefreshCustomer(mQueryType);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {

    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on mCustomerList itself, so a click position indexes that
                // list directly. The whole item is passed to CustomerInfoActivity under
                // CUSTOMER_INFO_KEY.
                MineCustomerItem item = mCustomerList.get(position);
                openActivity(MerchantCustomerActivity.this, CustomerInfoActivity.class, CUSTOMER_INFO_KEY, item);
            }
        });
    }

    private void onPaging(BaseResult result) {
        mPageSize = result.getPageSize();
        mCurrentPage = result.getCurrentPage();
        mTotal = result.getTotal();
    }

    @Override
    public void onRefreshSuccess(BaseResult result) {
        ArrayList<MineCustomerResult> tempList = (ArrayList<MineCustomerResult>) result.getRowsList
                (MineCustomerResult.class);
        // An empty refresh clears the rows already listed and swaps in the empty view.
        if (!EmptyUtils.isEmpty(tempList)) {
            // Rows are replaced, not appended, so a new filter shows only rows in the new order.
            mCustomerList.clear();
            mCustomerList.addAll(tempList);
            // Turns off load-more when the first page does not fill the screen, so a short list
            // never asks for a second page.
            mAdapter.disableLoadMoreIfNotFullPage();
            mAdapter.notifyDataSetChanged();
        } else {
            mCustomerList.clear();
            mAdapter.setEmptyView(vEmpty);
        }
        // Taken after the rows, so the next load-more asks for the page after the one just shown.
        onPaging(result);
    }

    @Override
    public void onRefreshFailed(ResponseResult result) {
        // The error view replaces the loading view when the first request fails.
        mAdapter.setEmptyView(vError);
    }

    @Override
    public void onLoadMoreSuccess(BaseResult result) {
        // Paging is updated even when the page is empty. For example, after page 2 the next
        // request is for page 3.
        onPaging(result);
        ArrayList<MineCustomerResult> tempList = (ArrayList<MineCustomerResult>) result.getRowsList
                (MineCustomerResult.class);
        if (!EmptyUtils.isEmpty(tempList)) {
            mCustomerList.addAll(tempList);
            mAdapter.notifyDataSetChanged();
            // Lets the adapter fire load-more again when the user scrolls to the new end.
            mAdapter.loadMoreComplete();
        } else {
            // An empty page marks the list as finished, and no further pages are requested.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreFailed(ResponseResult result) {
        // Lets the adapter offer a retry for the same page, since mCurrentPage was not advanced.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onStopRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after a response reporting page 1, this asks for page 2 in the current
        // query type.
        int nextPage = mCurrentPage + 1;
        mPresenter.onLoadMoreCustomer(nextPage, mQueryType);
    }

    @Override
    public void onClickRightIcon() {
        showOrderFilterMenu();
    }

    private void showOrderFilterMenu() {
        // Filter entries are rebuilt each time the menu opens. Their order decides how click
        // positions map to query types.
        final ArrayList<OrderFilterItem> mItems = new ArrayList<>();

        mItems.add(new OrderFilterItem(0, "消费次数"));
        mItems.add(new OrderFilterItem(0, "消费金额"));

        final OrderFilterAdapter adapter = new OrderFilterAdapter(R.layout.item_popup_order_filter, mItems);

        final OrderFilterPopupWindow window = new OrderFilterPopupWindow(this, adapter);
        window.showPopupWindow(tbTitlebar.getRightIcon());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 ("消费次数") selects the count ordering and 1 selects money. Any other
                // position keeps the current type but still refreshes.
                switch (position) {
                    case 0:
                        mQueryType = FILTER_TYPE_COUNTER;
                        break;
                    case 1:
                        mQueryType = FILTER_TYPE_MONEY;
                        break;

                }
                window.dismiss();
                // Refreshes from the first page. onRefreshSuccess then replaces the rows and
                // resets the paging.
                mPresenter.onRefreshCustomer(mQueryType);
            }
        });
    }
}
