package com.mividex.appframe.entity;

/**
 * 商家订单筛选事件（EventBus）
 */
public class MerchantOrderEvent {

    /**
     * 订阅方只按事件类型响应，不读取筛选类型与描述
     */
    public MerchantOrderEvent(int filterType, String desc) {
    }
}
