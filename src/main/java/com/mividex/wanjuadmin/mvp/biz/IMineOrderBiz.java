/*
 * Contract for paged order lists where the caller supplies the URL; the two overloads differ only
 * by pageSize.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IMineOrderBiz {
    void getMineOrder(String url, int pageNumber, int pageSize, RequestCallback callback);

    void getMineOrder(String url, int pageNumber, RequestCallback callback);
}
