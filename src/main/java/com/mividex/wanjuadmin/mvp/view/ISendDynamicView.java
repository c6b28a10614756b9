package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：发表动态接口
 */

public interface ISendDynamicView {

    /**
     * 发布动态成功回调
     *
     * @param result
     */
    void onSendSuccess(BaseResult result);

    /**
     * 发布动态失败回调
     *
     * @param result
     */
    void onSendFailed(ResponseResult result);

}
