/*
 * Declares the logout request, whose result is reported through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface ISettingBiz {

    //退出登录
    void logout(RequestCallback callback);

}
