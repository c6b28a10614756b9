package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMineCustomerBiz {
    /**
     * The overload without memberLevel does not filter by level.
     */
    void getMineCustomer(int memberLevel, int pageNumber, RequestCallback callback);

    void getMineCustomer(int pageNumber, RequestCallback callback);
}
