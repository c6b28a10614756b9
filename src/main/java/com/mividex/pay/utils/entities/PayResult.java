/*
 * Holds a numeric code and a message for a payment outcome. Both are set only in the constructor
 * and are read only by toString.
 */
package com.mividex.pay.utils.entities;

/**
 * 支付结果统一接口
 */
public class PayResult {

    private int resultCode;
    private String resultMsg;

    /**
     * 支付结果回调
     *
     * @param resultCode 返回码
     * @param resultMsg  支付返回结果
     */
    public PayResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return "PayResult{" + "resultCode=" + resultCode + ", resultMsg='" + resultMsg + '\'' + '}';
    }
}
