package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：商家订单接口
 */

public interface IMerchantOrderView {

    /**
     * 下拉刷新成功回调
     *
     * @param result
     */
    void onRefreshSuccess(BaseResult result);

    /**
     * 下拉刷新失败回调
     *
     * @param error
     */
    void onRefreshFailed(ResponseResult error);

    /**
     * 上拉加载数据回调
     *
     * @param result
     */
    void onLoadMoreSuccess(BaseResult result);

    /**
     * 上拉加载数据失败回调
     *
     * @param error
     */
    void onLoadMoreFailed(ResponseResult error);

    /**
     * 停止刷新
     */
    void onStopRefresh();

    /**
     * 获取筛选订单类型
     *
     * @return
     */
    String getFilterType();

    /**
     * 获取订单金额最小值
     *
     * @return
     */
    int getFilterMinValue();

    /**
     * 获取订单金额最大值
     *
     * @return
     */
    int getFilterMaxValue();

}
