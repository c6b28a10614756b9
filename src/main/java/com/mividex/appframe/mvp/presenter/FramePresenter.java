package com.mividex.appframe.mvp.presenter;

import com.mividex.base.https.response.body.ResponseResult;

/**
 * 提供基本可能用到的方法
 */
public abstract class FramePresenter<T> {

    /**
     * 转换响应对象为ResponseResult
     * @param response T
     * @return ResponseResult 基本的响应对象
     */
    public abstract ResponseResult onConvert(T response);
}
