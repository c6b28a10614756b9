package com.mividex.pay.utils.interfaces;

import android.app.Dialog;

import com.mividex.pay.utils.entities.PayResult;

/**
 * BaseAlipay hands this callback to getPayResult on a background thread.
 */
public interface OnPayResultCallback {

    /**
     * 当前支付回调
     * @param payResult 支付结果
     * @param dialog 为了在一些情况下处理即将显示的对话框
     */
    void onPayResult(PayResult payResult, Dialog dialog);
}
