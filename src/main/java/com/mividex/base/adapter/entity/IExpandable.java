package com.mividex.base.adapter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：可展开的item 实体
 */

public interface IExpandable<T> extends Serializable {

    /**
     * 该条目的 展开/折叠 状态
     * @return
     */
    boolean isExpanded();

    /**
     * 设置该条目的 展开/折叠 状态
     * @param expanded
     */
    void setExpanded(boolean expanded);

    /**
     * 获取层级
     * @return
     */
    int getLevel();

    /**
     * Child item 集合
     * @return
     */
    List<T> getSubItems();
}
