package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.OrderDetailsResult;

/**
 * 类 描 述：订单详情接口
 */

public interface IOrderDetailView {

    /**
     * 订单详情成功回调
     *
     * @param result
     */
    void onOrderDetailSuccess(BaseResult<OrderDetailsResult> result);

    /**
     * 订单详情失败回调
     *
     * @param result
     */
    void onOrderDetailFailed(ResponseResult result);

    /**
     * 退款回调
     *
     * @param result
     */
    void onChargebackSuccess(BaseResult result);

    /**
     * 退款失败回调
     *
     * @param result
     */
    void onChargebackFailed(ResponseResult result);

}
