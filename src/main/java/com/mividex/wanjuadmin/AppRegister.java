/*
 * Supplies the WeChat app ID that the payment registration base uses.
 */
package com.mividex.wanjuadmin;

import com.mividex.pay.wechat.BaseAppRegister;

/**
 * desc:    应用注册
 */

public class AppRegister extends BaseAppRegister {
    @Override
    public String getWechatAppID() {
        return "YOUR_WECHAT_APP_ID";
    }
}
