/*
 * Queries and checks a consume code by serial number through an IConsumeCodeBiz. Query results go
 * to the view's onSuccess and onFailed, and check results go to onCheckSuccess and onCheckFailed,
 * so the view can tell the two steps apart. Neither method requires a query to come before a
 * check.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ConsumeCodeBizImp;
import com.mividex.wanjuadmin.mvp.biz.IConsumeCodeBiz;
import com.mividex.wanjuadmin.mvp.view.IConsumeCodeView;

public class ConsumeCodePresenter extends Presenter {
    private IConsumeCodeView view;
    private IConsumeCodeBiz biz;
    public ConsumeCodePresenter(IConsumeCodeView view) {
        this.view = view;
        biz = new ConsumeCodeBizImp();
    }

    /**
     * serialNumber is forwarded as given, so an empty or null value is not caught here.
     */
    public void onQueryConsumeCode(String serialNumber) {
        biz.queryConsumeCode(serialNumber, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onSuccess(result);
                } else {
                    view.onFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onFailed(result);
            }
        });
    }

    public void onCheckConsumeCode(String serialNumber) {
        biz.checkConsumeCode(serialNumber, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // Failures flagged by the server pass through onConvert, so onCheckFailed gets the
                // same type as it does for a transport failure.
                if (result.isSuccess()) {
                    view.onCheckSuccess(result);
                } else {
                    view.onCheckFailed(onConvert(result));
                }

            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onCheckFailed(result);
            }
        });
    }
}
