/*
 * Declares requests for one order's print details and for one account bill entry, each answered
 * through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IPrintInfoBiz {

    //获取订单打印详情
    void getPrintOrderInfo(long orderId, RequestCallback callback);

    //获取账号流水
    void getPrintAccountBillInfo(long billId, RequestCallback callback);

}
