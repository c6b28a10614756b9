/*
 * Starts an Alipay payment from a signed order string on a new background thread. The raw SDK
 * result goes to the subclass's getPayResult together with the stored callback. The activity and
 * callback are public fields, filled by the constructors or the setters. Because getPayResult is
 * called inside the worker thread, implementations run off the calling thread.
 */
package com.mividex.pay.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.pay.utils.interfaces.OnPayResultCallback;

/**
 * 支付宝支付或者授权
 */
public abstract class BaseAlipay {

    /**
     * 再抽一层，如果没有保存即将显示提示框的Activity，可以使用可设置的方法设置mActivity
     *
     * @param activity 支付时Context
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 如果没有提前设置支付的监听器，并且回调时还要显示即将弹出框
     * 可以通过这个方法，在支付得到回调的时候，关闭弹出框
     *
     * @param callback 支付结果回调监听器
     */
    public void setAlipayResultCallback(OnPayResultCallback callback) {
        mPayResultCallback = callback;
    }

    public Activity mActivity;
    public OnPayResultCallback mPayResultCallback;

    public BaseAlipay(Activity activity) { // 传入Context 为了拉起支付
        mActivity = activity;
    }

    /**
     * @param activity       支付时Context 展示支付宝支付界面
     * @param payResultCallback 支付时回调，处理情况可以参阅支付宝文档
     */
    public BaseAlipay(Activity activity, OnPayResultCallback payResultCallback) {
        mActivity = activity;
        mPayResultCallback = payResultCallback;
    }

    /**
     * 调起支付宝支付，支持同步或异步返回支付结果
     *
     * @param orderInfo 支付宝签名后的String数据
     */
    public void pay(final String orderInfo) {
        // The one-argument form always uses version 1, the pay call.
        this.pay(orderInfo, 1);
    }

    /**
     * 调起支付宝支付，支持同步或异步返回支付结果
     * 如果提供支持多方传递集成的支付宝APP支付接口，则可以通过{@code version}参数选择是支付宝原始API还是多方集成的API
     *
     * @param orderInfo 支付宝签名后的String数据
     * @param version   请求类型
     */
    public void pay(final String orderInfo, final int version) {
        // An empty order string is only logged, and no thread starts and no callback is made.
        if (EmptyUtils.isEmpty(orderInfo)) {
            LogUtils.e("alipay sign order info must not null");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Object result = null;
                // A version other than 1 or 2 leaves result null, and that null is still passed to
                // getPayResult.
                switch (version) {
                    case 1: // 原支付宝接口
                        result = alipay.pay(orderInfo, true);
                        break;
                    case 2: // 支持多方集成的接口
                        result = alipay.payV2(orderInfo, true);
                        break;
                }
                // 处理支付结果
                getPayResult(result, mPayResultCallback);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        // PayTask runs inside this new thread rather than on the caller's thread, one thread per
        // pay call.
        payThread.start();
    }

    /**
     * 处理支付结果
     *
     * @param resultObj      支付宝支付回调结果
     * @param payResultCallback 回调接口
     */
    public abstract void getPayResult(Object resultObj, OnPayResultCallback payResultCallback);
}
