package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.bean.results.VerificationCodeResult;

/**
 * 类 描 述：登录接口
 */

public interface ILoginView {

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
     * 获取验证码回调
     *
     * @param result
     */
    void onObtainCodeSuccess(BaseResult<VerificationCodeResult> result);

    /**
     * 获取验证码失败回调
     *
     * @param result
     */
    void onObtainCodeFailed(ResponseResult result);

    /**
     * 获取登录账号
     *
     * @return
     */
    String getLoginName();

    /**
     * 获取验证码
     *
     * @return
     */
    String getVerificationCode();

}
