/*
 * Holds the load-more footer's state, and convert shows at most one of three child views to match
 * it. A subclass supplies the layout and the three view ids. The state is set from outside through
 * setLoadMoreStatus, which accepts any int, so a value other than the three visible states hides
 * all three views just as STATUS_DEFAULT does.
 */
package com.mividex.base.adapter.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.mividex.base.adapter.BaseViewHolder;

/**
 * 描述：加载更多ItemView的基类，记录当前状态并据此切换加载中/加载失败/没有更多三个子控件
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;//等待触发
    public static final int STATUS_LOADING = 2;//加载中
    public static final int STATUS_FAIL = 3;//加载失败
    public static final int STATUS_END = 4;//没有更多

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * 按当前状态显示对应的子控件；STATUS_DEFAULT 时三个都隐藏
     */
    public void convert(BaseViewHolder holder) {
        setVisible(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        setVisible(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        setVisible(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so the hidden views take no space and the single visible one
        // fills the footer.
        holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 布局id
     */
    public abstract @LayoutRes int getLayoutId();

    /**
     * 加载中的控件id
     */
    protected abstract @IdRes int getLoadingViewId();

    /**
     * 加载失败的控件id（点击重试）
     */
    protected abstract @IdRes int getLoadFailViewId();

    /**
     * 没有更多数据的控件id
     */
    protected abstract @IdRes int getLoadEndViewId();
}
