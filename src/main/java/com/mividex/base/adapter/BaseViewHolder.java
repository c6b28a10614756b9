/*
 * Holds one RecyclerView item view and caches its child views by id, so each child is looked up
 * only once and then handed to the chained setters. Child views registered through
 * addOnClickListener all share one click listener. That listener forwards each click to the owning
 * adapter's item-child listener, with the position shifted past the header rows. The adapter must
 * be set through setAdapter first, or the clicks are dropped.
 */
package com.mividex.base.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描述：BaseQuickAdapter 使用的ViewHolder，缓存子控件并提供常用的设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * 已查找过的子控件，按id缓存
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * 所属的Adapter，子控件点击时回调它的OnItemChildClickListener
     */
    private BaseQuickAdapter mAdapter;

    /**
     * One listener for every child view registered by addOnClickListener, so binding again only
     * sets the same object.
     */
    private final View.OnClickListener mChildClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdapter == null || mAdapter.getOnItemChildClickListener() == null) {
                return;
            }
            // NO_POSITION means the holder has no current place in the adapter, so the click is
            // ignored rather than reported with a bad index. Otherwise, for example, adapter
            // position 5 with 2 header rows is reported as data index 3.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // 回调的是数据下标，不含头部
            mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v,
                    position - mAdapter.getHeaderLayoutCount());
        }
    };

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 获取子控件（带缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // SparseArray.get gives null both for an id never looked up and for an id whose view was
        // not found, so a missing view is searched for again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast only fails where the caller assigns the result; for example, setText
        // on the id of an ImageView throws ClassCastException there.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * 显示或隐藏（INVISIBLE，仍占位）
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * 给子控件添加点击事件，点击时回调 OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            // Every child gets the same listener object, so binding the holder again replaces the
            // listener with itself instead of piling up new ones.
            getView(viewId).setOnClickListener(mChildClickListener);
        }
        return this;
    }
}
