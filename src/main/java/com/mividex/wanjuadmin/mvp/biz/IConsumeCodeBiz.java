/*
 * Contract for looking up and checking a consume code, each answered through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IConsumeCodeBiz {
    void queryConsumeCode(String code, RequestCallback callback);

    void checkConsumeCode(String code, RequestCallback callback);
}
