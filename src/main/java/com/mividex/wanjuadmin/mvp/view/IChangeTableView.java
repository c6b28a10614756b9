package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.SeatTypeResult;

/**
 * 类 描 述：修改桌台顾客接口
 */

public interface IChangeTableView {

    /**
     * 成功回调
     *
     * @param result
     */
    void onSuccess(BaseResult<SeatTypeResult> result);

    /**
     * 失败回调
     *
     * @param result
     */
    void onFailed(ResponseResult result);

}
