/*
 * RecyclerView adapter that lays out its positions as at most one header row, then the caller's
 * data, then at most one load-more row. When the data is empty and an empty view is set, it shows
 * a single empty row instead. Example: with one header, five items and load-more on, getItemCount
 * is 7. Position 0 is the header, positions 1 to 5 are data indices 0 to 4, and position 6 is the
 * load-more row. Load-more state lives in LoadMoreView: binding near the end moves it from DEFAULT
 * to LOADING and calls the listener, and loadMoreComplete, loadMoreEnd or loadMoreFail set the
 * next state. expandAll inserts IExpandable children into the same list.
 */
package com.mividex.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mividex.base.adapter.entity.IExpandable;
import com.mividex.base.adapter.loadmore.DefaultLoadMoreView;
import com.mividex.base.adapter.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通用的RecyclerView Adapter。
 * 条目顺序：头部（所有头部放在一个LinearLayout里，占一个位置）、数据、加载更多；
 * 数据为空且设置了空布局时只显示空布局。
 * 回调给外部的position都是数据下标（不含头部）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    //特殊条目的类型，不能与子类的类型（如 0、1）重复
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    /**
     * Used for every data row unless a subclass overrides onCreateDefViewHolder. It is 0 when a
     * constructor without a layout was used.
     */
    protected int mLayoutResId;
    /**
     * The caller's own list: callers change it and then notify, so it is never copied.
     */
    protected List<T> mData;

    /**
     * Set on attach or by setOnLoadMoreListener. It serves as the parent for setEmptyView(int),
     * posts load-more callbacks and is read by disableLoadMoreIfNotFullPage.
     */
    private RecyclerView mRecyclerView;

    //头部布局
    private LinearLayout mHeaderLayout;
    //空布局的容器
    private FrameLayout mEmptyLayout;

    //加载更多
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * Its status persists across rebinds and decides whether another load may start.
     */
    private LoadMoreView mLoadMoreView = new DefaultLoadMoreView();
    private boolean mLoadMoreEnable = false;
    /**
     * The default of 1 means only binding the last position starts a load.
     */
    private int mAutoLoadMoreSize = 1;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list is replaced by a new empty one; otherwise the caller's list is used.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * 绑定数据
     */
    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    //--------------------------------- 条目 ---------------------------------

    @Override
    public int getItemCount() {
        // The empty row hides the header as well, so the count is exactly 1.
        if (isEmptyViewShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int index = position - headerCount;
        // Past the data, only the load-more row can remain, because getItemCount adds at most one
        // row there.
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    /**
     * 数据条目的类型，index 为数据下标
     */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The header and empty holders wrap the adapter's single container views, detached
                // first from any earlier holder.
                holder = createBaseViewHolder(removeFromParent(mHeaderLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(removeFromParent(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createLoadMoreViewHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get item click and long-click listeners; header, empty and
                // load-more rows do not.
                bindItemListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    /**
     * 创建数据条目的ViewHolder，多类型时由子类按类型选择布局
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * Makes a plain BaseViewHolder; an adapter whose K is a subclass overrides this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // This is called for every row type before binding, so binding the load-more row itself
        // can start a load.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // Subtracting the header count turns the adapter position into a data index.
                // Example: position 3 with one header binds mData[2].
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    private boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    /**
     * The header and empty containers are single views; a new holder for one of them takes the
     * view away from the holder that had it.
     */
    private View removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * 条目点击、长按，回调数据下标
     */
    private void bindItemListener(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while the row has no valid position, such as
                // during pending updates. Such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Listeners get the data index, using the same mapping as onBindViewHolder.
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                return mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v,
                        position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The layout manager must already be on the RecyclerView when the adapter is set;
        // otherwise no span lookup is installed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 网格布局中头部、空布局、加载更多占满一行
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is wrapped, so data rows keep whatever span sizes were set
            // before.
            final GridLayoutManager.SpanSizeLookup defLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with span count 3, the header, empty and load-more rows each take 3
                    // spans, while each data row gets the old lookup's value.
                    return isFixedViewType(getItemViewType(position)) ? gridManager.getSpanCount()
                            : defLookup.getSpanSize(position);
                }
            });
        }
    }

    //--------------------------------- 头部 ---------------------------------

    /**
     * 添加头部，返回它在头部中的下标
     */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            // The container is built once, with the first header's context; later headers stack
            // vertically inside it.
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        // Only the first header changes the item count, from 0 to 1; later headers just grow the
        // existing row.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        // Example: the third header added returns 2.
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        // All headers share one row, so this returns 0 or 1, not the number of header views.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    //--------------------------------- 空布局 ---------------------------------

    /**
     * 设置数据为空时显示的布局，替换之前的空布局
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // Layout params are copied from the first empty view only; later replacements reuse
            // this container's size.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
            if (emptyParams != null) {
                params.width = emptyParams.width;
                params.height = emptyParams.height;
            }
            mEmptyLayout.setLayoutParams(params);
        }
        // The container holds only one empty view at a time.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(removeFromParent(emptyView));
        // When data is present, the empty row is not shown, so no refresh is needed.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    /**
     * 用绑定的RecyclerView（setOnLoadMoreListener 或 setAdapter 时记下）作为父布局
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        // mRecyclerView must already be set, either by attaching the adapter or by
        // setOnLoadMoreListener, because it supplies the context for inflating.
        setEmptyView(layoutResId, mRecyclerView);
    }

    private boolean isEmptyViewShown() {
        // All three conditions must hold: a container exists, it holds a view, and the data list
        // is empty.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    //--------------------------------- 加载更多 ---------------------------------

    /**
     * 设置加载更多监听并开启加载更多；最后的条目绑定时回调 onLoadMoreRequested
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // Counts are compared before and after, so the row is inserted only when it actually
        // appears; with empty data, nothing is inserted.
        int oldCount = getLoadMoreViewCount();
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        // Any earlier END or FAIL state is cleared, so the next bind near the end can start a
        // load.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        if (oldCount == 0 && getLoadMoreViewCount() == 1) {
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * 距离末尾还有多少个条目时触发加载更多，小于1时按1（加载更多条目本身）
     */
    public void setAutoLoadMoreSize(int autoLoadMoreSize) {
        // Example: 3 lets the last three positions start a load, while 0 or a negative value
        // becomes 1.
        mAutoLoadMoreSize = autoLoadMoreSize < 1 ? 1 : autoLoadMoreSize;
    }

    public void setEnableLoadMore(boolean enable) {
        // When the count does not change, such as enabling twice or enabling with empty data, no
        // notification is sent.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            // Callers switch it off right after changing their list, so the whole list is
            // refreshed rather than one position.
            notifyDataSetChanged();
        } else if (oldCount == 0 && newCount == 1) {
            // 重新出现时清掉之前的“没有更多”/“加载失败”，正在加载的保持
            if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_LOADING) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * 先关闭加载更多，等RecyclerView下一次布局完成后，如果条目超出了一屏再打开
     */
    public void disableLoadMoreIfNotFullPage() {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check; other layout
        // managers are left untouched.
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        final RecyclerView recyclerView = mRecyclerView;
        // Load-more is disabled first, so the next layout measures only the header and data rows.
        setEnableLoadMore(false);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the check runs once, on the first layout after
                // this call.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int count = getItemCount();
                // If the first or the last row is not completely visible, the content is longer
                // than one screen. Example: 10 rows whose last fully visible row is 6 give 6 < 9,
                // so load-more is turned back on.
                if (manager.findFirstCompletelyVisibleItemPosition() > 0
                        || manager.findLastCompletelyVisibleItemPosition() < count - 1) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * 本次加载完成，还有更多
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /**
     * 没有更多数据了
     */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /**
     * 加载失败，点击加载更多条目重试
     */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
        // The row is refreshed only while it is present; the status is stored either way and shows
        // when the row returns.
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public int getLoadMoreViewCount() {
        // All three must hold: a listener is set, the enable flag is on, and there is at least one
        // data item.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // The row always sits right after the data.
        return getHeaderLayoutCount() + mData.size();
    }

    private K createLoadMoreViewHolder(ViewGroup parent) {
        K holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 失败后点击重试：回到等待状态，重新绑定时触发加载
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    // notifyItemChanged rebinds the last row, which lies within mAutoLoadMoreSize
                    // of the end, so autoLoadMore calls the listener again.
                    setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                }
            }
        });
        return holder;
    }

    /**
     * 绑定到末尾的条目时触发加载更多。
     * The listener runs on a later loop pass (posted to the RecyclerView) because it may change
     * the list and notify while the RecyclerView is still laying out.
     */
    private void autoLoadMore(int position) {
        // Example: a count of 7 with size 1 starts a load only for position 6, while size 3 lets
        // positions 4, 5 and 6 start one.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - mAutoLoadMoreSize) {
            return;
        }
        // Only DEFAULT may start a load; LOADING, END and FAIL wait for one of the status calls.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // The status is set before the callback, so rebinding the same rows while the request runs
        // does not start a second request.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else {
            // getLoadMoreViewCount was non-zero above, so the listener is not null here.
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    //--------------------------------- 展开 ---------------------------------

    /**
     * 展开所有可展开的条目：把子item插入到数据列表中它的后面
     */
    public void expandAll() {
        // Walking from the end keeps lower indices stable, because each expand only inserts after
        // its own index.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i);
        }
        // One full refresh follows, since rows may have been inserted at many places.
        notifyDataSetChanged();
    }

    /**
     * 展开 index 处的条目（子item可展开的一并展开），返回插入的条目数
     */
    @SuppressWarnings("unchecked")
    private int expand(int index) {
        T item = mData.get(index);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        // The flag is set before the child check, so an item without children is still marked
        // expanded, and later calls skip it.
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        // Children go directly after their parent in the caller's list.
        mData.addAll(index + 1, subItems);
        int count = subItems.size();
        // 从后往前，前面子item的下标不受影响
        for (int i = index + subItems.size(); i > index; i--) {
            // Example: a parent at index 2 with three children fills indices 3 to 5. The child at
            // 4, with two children of its own, inserts them at 5 and 6, moving the old index 5 to
            // 7, which was already handled.
            count += expand(i);
        }
        // The count covers the children and every deeper descendant added.
        return count;
    }

    /**
     * 条目所属父条目的数据下标；0级的可展开条目返回自身下标，找不到返回-1
     */
    public int getParentPosition(@NonNull T item) {
        // indexOf uses equals and returns the first match.
        int position = mData.indexOf(item);
        if (position == -1) {
            return -1;
        }
        // A non-expandable item gets the highest level, so the nearest expandable row above it
        // counts as its parent.
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        if (level == 0) {
            return position;
        }
        for (int i = position - 1; i >= 0; i--) {
            T temp = mData.get(i);
            // The first row above with a lower level is the parent. Example: rows of levels 0, 1
            // and 2 at indices 0, 1 and 2 give parent 1 for the item at index 2.
            if (temp instanceof IExpandable && ((IExpandable) temp).getLevel() < level) {
                return i;
            }
        }
        // No lower-level row above means the item has no parent.
        return -1;
    }

    //--------------------------------- 监听 ---------------------------------

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        // This class only stores the child click listener and hands it out here; it never calls it
        // itself.
        return mOnItemChildClickListener;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * 条目中子控件点击（子控件需在 convert 中通过 helper.addOnClickListener 注册）
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * 条目长按，返回true表示已处理
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * 加载更多
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
