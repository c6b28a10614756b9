/*
 * Contract for placing a seat order and for requesting payment for an order id by getAliPay,
 * getWechatPay or zeroToPay, each reporting through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IConfirmOrderBiz {
    void getAliPay(long orderId, RequestCallback callback);

    void getWechatPay(long orderId, RequestCallback callback);

    void zeroToPay(long orderId, RequestCallback callback);

    void order(long seatId, long consumeDate, double prepay, long memberId, String remark, double bookingFee, RequestCallback callback);
}
