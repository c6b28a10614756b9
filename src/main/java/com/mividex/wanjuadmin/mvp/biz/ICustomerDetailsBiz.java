/*
 * Contract for fetching one customer's details by memberId.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface ICustomerDetailsBiz {
    void getCustomerDetails(long memberId, RequestCallback callback);
}
