/*
 * Passes the row layout and the list straight to BaseQuickAdapter, which replaces a null list with
 * an empty one.
 */
package com.mividex.appframe.base;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * 项目中列表适配器的基类
 */
public abstract class FrameAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public FrameAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
