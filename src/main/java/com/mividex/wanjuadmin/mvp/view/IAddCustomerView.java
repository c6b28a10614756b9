package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：添加顾客接口
 */

public interface IAddCustomerView {

    /**
     * 添加顾客成功回调
     *
     * @param result
     */
    void onSuccess(BaseResult result);

    /**
     * 添加顾客失败回调
     *
     * @param result
     */
    void onFailed(ResponseResult result);

}
