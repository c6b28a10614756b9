package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMerchantOrderBiz {
    void todayOrder(int pageNumber, String status, RequestCallback callback);

    /**
     * Adds date and keyword filters beyond todayOrder.
     */
    void historyOrder(int pageNumber, String status, String consumeDate, String keyWords, RequestCallback callback);
}
