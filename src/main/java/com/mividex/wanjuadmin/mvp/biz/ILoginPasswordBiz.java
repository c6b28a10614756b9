package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

/**
 * 当前页面描述：密码登录业务
 */

public interface ILoginPasswordBiz {

    /**
     * 登录
     */
    void login(String account, String password, RequestCallback callback);
}
