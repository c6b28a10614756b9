package com.mividex.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mividex.pay.utils.interfaces.PayConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 在APP注册时，需要先向微信平台注册appId，否则微信支付不进行下一步流程和回调
 * APP注册时调用
 */
public abstract class BaseAppRegister extends BroadcastReceiver implements PayConfig {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No app ID is given at creation; the ID from getWechatAppID is registered on the next
        // line, once per broadcast received.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(getWechatAppID());
    }
}
