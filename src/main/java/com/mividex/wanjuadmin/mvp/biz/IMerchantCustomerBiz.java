package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMerchantCustomerBiz {
    /**
     * The overload without memberLevel does not filter by level.
     */
    void getMerchantCustomer(int memberLevel, int pageNumber, int pageSize, RequestCallback callback);

    void getMerchantCustomer(int pageNumber, int pageSize, RequestCallback callback);
}
