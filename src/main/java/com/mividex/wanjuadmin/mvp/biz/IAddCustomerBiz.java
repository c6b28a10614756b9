/*
 * Contract for adding a customer identified by uuid, answered through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IAddCustomerBiz {
    void addCustomer(String uuid, RequestCallback callback);
}
