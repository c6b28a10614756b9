package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.LoginResult;

/**
 * 类 描 述：登录接口
 */

public interface ILoginPasswordView {

    /**
     * 登录回调
     *
     * @param result
     */
    void onLoginSuccess(BaseResult<LoginResult> result);

    /**
     * 登录失败回调
     *
     * @param result
     */
    void onLoginFailed(ResponseResult result);

    /**
     * 获取登录账号
     *
     * @return
     */
    String getLoginName();

    /**
     * 获取登录密码
     *
     * @return
     */
    String getLoginPassword();

}
