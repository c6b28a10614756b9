/*
 * Serializable entity exposing an integer item type for multi-type lists.
 */
package com.mividex.base.adapter.entity;

import java.io.Serializable;

/**
 * 描述：多item 实体接口
 */

public interface MultiItemEntity extends Serializable {
    int getItemType();
}
