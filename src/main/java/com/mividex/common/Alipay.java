/*
 * Passes an activity, and optionally a pay-result callback, straight to BaseAlipay; everything
 * else is inherited or left to subclasses.
 */
package com.mividex.common;

import android.app.Activity;

import com.mividex.pay.ali.BaseAlipay;
import com.mividex.pay.utils.interfaces.OnPayResultCallback;

/**
 * 支付宝支付
 * 
 */
public abstract class Alipay extends BaseAlipay {

	public Alipay(Activity activity) {
		super(activity);
	}

	public Alipay(Activity activity, OnPayResultCallback callback) {
		super(activity, callback);
	}

}
