/*
 * Picks each row's layout from the item's own type. getDefItemViewType returns the item's
 * getItemType(), and onCreateDefViewHolder inflates the layout registered for that type through
 * addItemType. Types must also differ from the adapter's header, loading and empty constants.
 */
package com.mividex.base.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.mividex.base.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 描述：多类型条目的Adapter，条目类型取自 MultiItemEntity.getItemType()，每种类型对应一个布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    //类型 -> 布局id
    private final SparseIntArray mLayouts = new SparseIntArray();

    /**
     * No single layout is passed, so mLayoutResId stays 0 and the layouts come from mLayouts per
     * type.
     */
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * 添加一种条目类型及其布局
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // mLayouts.get returns 0 for a type never passed to addItemType, so every type in the data
        // must be registered before rows are created.
        return createBaseViewHolder(getItemView(mLayouts.get(viewType), parent));
    }
}
