package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IOrderDetailsBiz {
    void getOrderDetails(long orderId, RequestCallback callback);

    /**
     * Uses the same orderId as getOrderDetails.
     */
    void onChargeback(long orderId, RequestCallback callback);
}
