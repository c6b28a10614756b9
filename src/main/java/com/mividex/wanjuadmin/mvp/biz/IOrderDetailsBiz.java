package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IOrderDetailsBiz {
    void getOrderDetails(long orderId, RequestCallback callback);

    /**
     * Takes a bookingId, not the orderId of getOrderDetails.
     */
    void onChargeback(long bookingId, RequestCallback callback);
}
