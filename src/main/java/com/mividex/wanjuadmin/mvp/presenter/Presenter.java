/*
 * Base for the presenters here, which all turn a rejected BaseResult into a ResponseResult through
 * onConvert.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.appframe.mvp.presenter.FramePresenter;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

public class Presenter extends FramePresenter<BaseResult> {

    @Override
    public ResponseResult onConvert(BaseResult result) {
        // The url stays empty. Only the error code and message come from the result.
        String url = "";
        int code = result.getErrorCode();
        String msg = result.getErrorMessage();
        return new ResponseResult(url, code, msg);
    }

}
