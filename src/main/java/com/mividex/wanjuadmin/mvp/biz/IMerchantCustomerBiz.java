package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMerchantCustomerBiz {
    /**
     * queryType: 1 by amount, 2 by visit count. The overload without pageSize sends no page size.
     */
    void getMerchantCustomer(int pageNumber, int pageSize, int queryType, RequestCallback callback);

    void getMerchantCustomer(int pageNumber, int queryType, RequestCallback callback);
}
