/*
 * Keeps an item's expanded flag, which starts collapsed, and its list of children. The list is
 * created only on the first addSubItem, so getSubItems returns null until then and
 * getSubItemPosition returns -1.
 */
package com.mividex.base.adapter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：可展开item的基类，保存展开状态和子item集合；层级 getLevel() 由子类给出
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;//默认折叠
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    /**
     * 添加一个子item
     */
    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /**
     * 子item的下标，不存在时返回-1
     */
    public int getSubItemPosition(T subItem) {
        // indexOf compares with equals, so when there are equal children the index of the first
        // one is returned.
        return mSubItems != null ? mSubItems.indexOf(subItem) : -1;
    }
}
