package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.CustomerDetailsResult;

/**
 * 类 描 述：商家顾客详情接口
 */

public interface ICustomerDetailsView {

    /**
     * 顾客详情回调
     *
     * @param result
     */
    void onSuccess(BaseResult<CustomerDetailsResult> result);

    /**
     * 顾客详情失败回调
     *
     * @param result
     */
    void onFailed(ResponseResult result);

}
