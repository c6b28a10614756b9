package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface ILoginBiz {
    /**
     * Login by mobile and code. obtainCode takes the mobile as a String instead.
     */
    void login(long mobile, String code, RequestCallback callback);

    void obtainCode(String mobile, RequestCallback callback);

    void login(String account, String password, RequestCallback callback);
}
