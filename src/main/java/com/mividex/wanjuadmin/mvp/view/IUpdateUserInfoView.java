package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：修改资料接口
 */

public interface IUpdateUserInfoView {

    /**
     * 修改资料成功回调
     *
     * @param result
     */
    void onUpdateUserInfoSuccess(BaseResult result);

    /**
     * 修改资料失败回调
     *
     * @param result
     */
    void onUpdateUserInfoFailed(ResponseResult result);

    /**
     * 修改头像成功回调
     *
     * @param result
     */
    void onUpdateHeadImgSuccess(BaseResult<String> result);

    /**
     * 修改头像失败回调
     *
     * @param result
     */
    void onUpdateHeadImgFailed(ResponseResult result);

}
