package com.mividex.appframe.entity;

/**
 * 商家订单筛选事件（EventBus）
 */
public class MerchantOrderEvent {

    private int filterType;

    private String desc;

    public MerchantOrderEvent(int filterType, String desc) {
        this.filterType = filterType;
        this.desc = desc;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getDesc() {
        return desc;
    }
}
