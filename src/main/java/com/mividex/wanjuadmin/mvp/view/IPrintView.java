package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.AccountBillResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.PrintInfoResult;

/**
 * 类 描 述：打印接口
 */

public interface IPrintView {

    /**
     * 账单打印回调
     *
     * @param result
     */
    void onAccountBillSuccess(BaseResult<AccountBillResult> result);

    /**
     * 账单打印失败回调
     *
     * @param result
     */
    void onAccountBillFailed(ResponseResult result);

    /**
     * 打印小票回调
     *
     * @param result
     */
    void onSuccess(BaseResult<PrintInfoResult> result);

    /**
     * 打印小票失败回调
     *
     * @param result
     */
    void onFailed(ResponseResult result);

}
