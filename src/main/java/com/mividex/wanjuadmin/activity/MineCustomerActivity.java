/*
 * Shows the user's customers in a vertical list that loads page by page. onRefreshCustomer fetches
 * the first page, and each success stores the response's paging numbers through onPaging. When the
 * adapter reaches the end of the list it calls onLoadMoreRequested, which asks for mCurrentPage +
 * 1, and the rows it returns are appended. An empty page stops further loading; a failed first
 * load shows the error view, and a failed later load leaves the adapter in its retry state.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.MineCustomerAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.MineCustomerResult;
import com.mividex.wanjuadmin.item.MineCustomerItem;
import com.mividex.wanjuadmin.mvp.presenter.MineCustomerPresenter;
import com.mividex.wanjuadmin.mvp.view.IMineCustomerView;

import java.util.ArrayList;

public class MineCustomerActivity extends FrameActivity implements IMineCustomerView, BaseQuickAdapter.RequestLoadMoreListener{

    public  static final String CUSTOMER_INFO_KEY = "customer_info";

    private Titlebar tbTitlebar;
    private RecyclerView rvRecycler;

    private ArrayList<MineCustomerItem> mCustomerList;
    private MineCustomerAdapter mAdapter;
    private MineCustomerPresenter mPresenter;
    /**
     * Paging values are copied from the most recent response; mCurrentPage picks the next page to
     * request.
     */
    private int mPageSize;
    private int mCurrentPage;
    private int mTotal;

    @Override
    public int putContentView() {
        return R.layout.activity_mine_customer;
    }

    @Override
    public void initView() {
        tbTitlebar = findViewById(R.id.activity_mine_customer_titlebar);
        rvRecycler = findViewById(R.id.activity_mine_customer_list);
        rvRecycler.setLayoutManager(new LinearLayoutManager(this));
        rvRecycler.addItemDecoration(new RecyclerDivider(this, LinearLayoutManager.VERTICAL
        , 1, getResources().getColor(R.color.line_color)));
        initData();
    }

    private void initData() {
        mCustomerList = new ArrayList<>();
        mPresenter = new MineCustomerPresenter(this);
        mAdapter = new MineCustomerAdapter(R.layout.item_activity_mine_customer, mCustomerList);
        mAdapter.setAutoLoadMoreSize(mPageSize);
        mAdapter.setOnLoadMoreListener(this, rvRecycler);
        rvRecycler.setAdapter(mAdapter);
        // The loading view fills the list until the first refresh answers.
        mAdapter.setEmptyView(R.layout.common_loading_view, (ViewGroup)rvRecycler.getParent());
        mPresenter.onRefreshCustomer();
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
    }

    @Override
    public void onRefreshSuccess(BaseResult result) {
        // Paging is updated before the rows, so the next load-more counts from the page just
        // received.
        onPaging(result);
        ArrayList<MineCustomerResult> tempList = (ArrayList<MineCustomerResult>) result.getRowsList(MineCustomerResult.class);
        // An empty refresh leaves the current rows unchanged; with none, the empty view replaces
        // the loading one.
        if (!EmptyUtils.isEmpty(tempList)){
            mCustomerList.clear();
            mCustomerList.addAll(tempList);
            // Turns load-more off when the first page does not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            mAdapter.setEmptyView(R.layout.common_empty_view, (ViewGroup) rvRecycler.getParent());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies page size, current page and total from a response into the fields that drive later
     * requests.
     */
    private void onPaging(BaseResult result) {
        mPageSize = result.getPageSize();
        mCurrentPage = result.getCurrentPage();
        mTotal = result.getTotal();
    }


    @Override
    public void onRefreshFailed(ResponseResult result) {
        // The error view takes the place of the loading view.
        mAdapter.setEmptyView(R.layout.common_error_view, (ViewGroup) rvRecycler.getParent());
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onStopRefresh() {

    }

    @Override
    public void onLoadMoreSuccess(BaseResult result) {
        onPaging(result);
        ArrayList<MineCustomerResult> tempList = (ArrayList<MineCustomerResult>) result.getRowsList(MineCustomerResult.class);
        // Rows are appended and loadMoreComplete lets the adapter ask again; an empty page calls
        // loadMoreEnd, so no further page is requested.
        if (!EmptyUtils.isEmpty(tempList)){
            mCustomerList.addAll(tempList);
            mAdapter.loadMoreComplete();
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreFailed(ResponseResult result) {
        // Marks the load-more footer as failed.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a response reporting page 2, this requests page 3.
        int nextPage = mCurrentPage + 1;
        mPresenter.onLoadMoreCustomer(nextPage);
    }
}
