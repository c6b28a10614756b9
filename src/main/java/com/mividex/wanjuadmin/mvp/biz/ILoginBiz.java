package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface ILoginBiz {
    /**
     * Silent re-login by the stored user id and uuid.
     */
    void login(long userId, String uuid, RequestCallback callback);

    void obtainCode(String mobile, RequestCallback callback);

    void login(String account, String code, RequestCallback callback);
}
