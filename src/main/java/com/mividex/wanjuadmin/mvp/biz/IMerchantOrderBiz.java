package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMerchantOrderBiz {
    void todayOrder(int pageNumber, String orderField, RequestCallback callback);

    /**
     * Adds a consume date range (yyyy-MM-dd) beyond todayOrder.
     */
    void historyOrder(int pageNumber, String orderField, String startTime, String endTime, RequestCallback callback);
}
