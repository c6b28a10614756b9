package com.mividex.pay.utils.interfaces;

/**
 * 微信支付配置
 */
public interface PayConfig {

    /**
     * 设置微信AppID
     * 可以通过这个方法继承AppID，方便管理
     * @return AppID
     */
    String getWechatAppID();
}
