package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.AliSignResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.OrderResult;

/**
 * 类 描 述：帮助顾客点单接口
 */

public interface IConfirmOrderView {

    /**
     * 提交帮助顾客点单成功回调
     *
     * @param result
     */
    void onOrderSuccess(BaseResult<OrderResult> result);

    /**
     * 提交帮助顾客点单失败回调
     *
     * @param result
     */
    void onOrderFailed(ResponseResult result);

    /**
     * 零元支付成功回调
     *
     * @param result
     */
    void onZeroPaySuccess(BaseResult result);

    /**
     * 零元支付失败回调
     *
     * @param result
     */
    void onZeroPayFailed(ResponseResult result);

    /**
     * 微信支付成功回调
     *
     * @param result
     */
    void onWechatPaySuccess(BaseResult result);

    /**
     * 微信支付失败回调
     *
     * @param result
     */
    void onWechatPayFailed(ResponseResult result);

    /**
     * 支付宝签名成功回调
     *
     * @param result
     */
    void onAliPaySuccess(BaseResult<AliSignResult> result);

    /**
     * 支付宝签名失败回调
     *
     * @param result
     */
    void onAliPayFailed(ResponseResult result);

}
