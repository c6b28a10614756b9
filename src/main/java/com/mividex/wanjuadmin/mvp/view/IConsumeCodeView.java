package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.ConsumeCodeResult;

/**
 * 类 描 述：优选券接口
 */

public interface IConsumeCodeView {

    /**
     * 三方券兑换回调
     *
     * @param result
     */
    void onSuccess(BaseResult<ConsumeCodeResult> result);

    /**
     * 三方券兑换失败回调
     *
     * @param result
     */
    void onFailed(ResponseResult result);
    /**
     * 散客免单验证回调
     *
     * @param result
     */
    void onCheckSuccess(BaseResult result);
    /**
     * 散客免单验证失败回调
     *
     * @param result
     */
    void onCheckFailed(ResponseResult result);

}
