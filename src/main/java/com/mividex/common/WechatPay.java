/*
 * Supplies the WeChat app id to BaseWeChatPay; all payment behaviour is inherited from it.
 */
package com.mividex.common;

import android.content.Context;

import com.mividex.pay.wechat.BaseWeChatPay;

/**
 * 微信支付
 *
 */
public class WechatPay extends BaseWeChatPay {

	public WechatPay(Context context) {
		super(context);
	}

	@Override
	public String getWechatAppID() {
		return "YOUR_WECHAT_APP_ID";
	}
}
