/*
 * Abstract base for the order list tabs. A subclass's setType must call setRequestType, which
 * creates or retypes the MineOrderPresenter; the presenter answers through the IMineOrderView
 * callbacks here. initView sets up the list and calls initData, which asks for the first page and
 * installs the adapter. A refresh replaces mOrderList, while load-more appends to it. The paging
 * values saved by onPaging from each result set the next page number and the end-of-list check. If
 * setType never calls setRequestType, mPresenter stays null and initData throws.
 */
package com.mividex.wanjuadmin.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.adapter.MineOrderAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.MineOrderResult;
import com.mividex.wanjuadmin.item.MineOrderItem;
import com.mividex.wanjuadmin.mvp.presenter.MineOrderPresenter;
import com.mividex.wanjuadmin.mvp.view.IMineOrderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表基类
 *
 * 一般操作逻辑：
 * 进来先传固定的类型，然后默认选中第一页，有就显示，没有就显示没有
 * 需要子类实现setType()方法
 */
public abstract class MineOrderFragment extends FrameFragment implements IMineOrderView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView rvRecycler;
    /**
     * vEmpty and vError are inflated against the list's parent only for layout params, not
     * attached. The adapter shows one of them as its empty view: vEmpty when a refresh returns no
     * rows, vError when it fails.
     */
    private View vEmpty;
    private View vError;
    private MineOrderAdapter mAdapter;

    private int mPageSize; // 分页大小
    private int mCurrentPage; // 当前页
    private int mTotal; // 总数
    private MineOrderPresenter mPresenter; // 订单的主持者

    private ArrayList<MineOrderItem> mOrderList;// 订单的查询处理进行时返回的订单列表

    /**
     * Returns null until setType has called setRequestType.
     */
    public MineOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int putContentView() {
        return R.layout.fragment_mine_order;
    }

    @Override
    public void initView(View view) {
        rvRecycler = (RecyclerView) view.findViewById(R.id.fragment_mine_order_list);
        vEmpty = getActivity().getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rvRecycler.getParent(), false);
        vError = getActivity().getLayoutInflater().inflate(R.layout.common_error_view, (ViewGroup) rvRecycler.getParent(), false);
        // Draws a divider in line_color between rows of the vertical list.
        RecyclerDivider line = new RecyclerDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_color));
        rvRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecycler.addItemDecoration(line);
        initData();
    }

    /**
     * 设置请求的类型
     * @param type
     */
    public void setRequestType(int type) {
        // The first call creates the presenter bound to this view. Later calls only change the
        // type on the same presenter.
        if (mPresenter == null) {
            mPresenter = new MineOrderPresenter(this, type);
        }
        else {
            mPresenter.setType(type);
        }
    }

    /**
     * 分页
     * @param result
     */
    public void onPaging(BaseResult result) {
        // These values feed onLoadMoreRequested (page number) and onLoadMoreSuccess (total count),
        // so every success callback records them before using the rows.
        mPageSize = result.getPageSize();
        mCurrentPage = result.getCurrentPage();
        mTotal = result.getTotal();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Must run first: setType is where the presenter gets created.
        setType();
        mOrderList = new ArrayList<>();

        // Asks for the first page; rows arrive through onRefreshSuccess or onRefreshFailed.
        mPresenter.onRefreshOrder();

        mAdapter = new MineOrderAdapter(R.layout.item_fragment_mine_order, mOrderList);
        mAdapter.setAutoLoadMoreSize(mPageSize);
        mAdapter.setOnLoadMoreListener(this, rvRecycler);
        rvRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FrameActivity activity = (FrameActivity) getActivity();
                // The position indexes mOrderList, the same list the adapter was built with.
                MineOrderItem orderItem = mOrderList.get(position);
                long orderId = orderItem.getId();
                Map<String,Object> map = new HashMap<>();
                // The detail screen receives the order id and is_operate set to true.
                map.put("order_id", orderId);
                map.put("is_operate", true);

                activity.openActivity(activity, OrderDetailActivity.class, map);
            }
        });
    }

    /**
     * 刷新成功
     * @param result
     */
    @Override
    public void onRefreshSuccess(BaseResult result) {
        onPaging(result);

        // Rows are parsed as MineOrderResult and cast to an ArrayList so they can be added to
        // mOrderList.
        ArrayList<MineOrderResult> tempList = (ArrayList<MineOrderResult>) result.getRowsList(MineOrderResult.class);

        // mOrderList is cleared and refilled, never replaced, so it stays the object handed to the
        // adapter.
        mOrderList.clear();

        if (!EmptyUtils.isEmpty(tempList))
        {
            mOrderList.clear();
            mOrderList.addAll(tempList);
            // When the first page does not fill the screen, load-more is switched off so it does
            // not fire immediately.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty first page shows vEmpty instead of rows.
            mAdapter.setEmptyView(vEmpty);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新失败
     * @param result
     */
    @Override
    public void onRefreshFailed(ResponseResult result) {
        // The list is left unchanged; the error view and the server message tell the user what
        // happened.
        mAdapter.setEmptyView(vError);
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * 停止刷新
     */
    @Override
    public void onStopRefresh() {

    }

    /**
     * 加载更多成功
     * @param result
     */
    @Override
    public void onLoadMoreSuccess(BaseResult result) {
        onPaging(result);

        ArrayList<MineOrderResult> tempList = (ArrayList<MineOrderResult>) result.getRowsList(MineOrderResult.class);
        // An empty page adds nothing, but the end check below still runs.
        if (!EmptyUtils.isEmpty(tempList)) {
            mOrderList.addAll(tempList);
            mAdapter.notifyDataSetChanged();
        }

        // Example: with total 25 and 20 rows loaded, the loader stays active; after 5 more arrive,
        // 25 >= 25 and loadMoreEnd stops further requests.
        if (mOrderList.size() >= mTotal) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 加载更多失败
     * @param result
     */
    @Override
    public void onLoadMoreFailed(ResponseResult result) {
        // Only the adapter's load-more state changes; mCurrentPage keeps its value, so the next
        // request asks for the same page again.
        mAdapter.loadMoreFail();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // mCurrentPage moves only when a response reaches onPaging: with page 2 loaded this
        // requests 3, and a failed request asks for 3 again.
        int nextPage = mCurrentPage + 1;
        mPresenter.onLoadMoreOrder(nextPage);
    }

    /**
     * 需要子类实现的方法
     */
    public abstract void setType();
}
