package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：设置
 */

public interface ISettingView {

    /**
     * 获取最新版本信息成功回调
     *
     * @param result
     */
    void onLastVersionSuccess(BaseResult result);

    /**
     * 获取最新版本信息失败回调
     *
     * @param result
     */
    void onLastVersionFailed(ResponseResult result);

    /**
     * 退出登录成功回调
     *
     * @param result
     */
    void onLogoutSuccess(BaseResult result);

    /**
     * 退出登录失败回调
     *
     * @param result
     */
    void onLogoutFailed(ResponseResult result);

}
