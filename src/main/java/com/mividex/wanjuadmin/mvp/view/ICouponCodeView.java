package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.CouponCodeResult;

/**
 * 类 描 述：折扣券接口
 */

public interface ICouponCodeView {

    /**
     * 三方券兑换回调
     *
     * @param result
     */
    void onSuccess(BaseResult<CouponCodeResult> result);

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
