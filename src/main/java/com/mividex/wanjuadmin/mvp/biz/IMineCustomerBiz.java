package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMineCustomerBiz {
    /**
     * The overload without pageSize sends no page size.
     */
    void getMineCustomer(int pageNumber, int pageSize, RequestCallback callback);

    void getMineCustomer(int pageNumber, RequestCallback callback);
}
