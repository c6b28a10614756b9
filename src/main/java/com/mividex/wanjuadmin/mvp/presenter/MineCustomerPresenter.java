/*
 * Loads the current user's customers page by page and sends each outcome to the IMineCustomerView.
 * A refresh asks for page 1, calls the refresh callbacks and stops the refresh indicator in
 * onFinished. A load-more takes the caller's page and calls the load-more callbacks. There is no
 * query type, unlike the merchant customer list.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IMineCustomerBiz;
import com.mividex.wanjuadmin.mvp.biz.MineCustomerBizImp;
import com.mividex.wanjuadmin.mvp.view.IMineCustomerView;

/**
 * <p>我的客户
 *
 */
public class MineCustomerPresenter extends Presenter {

    private IMineCustomerView view;
    private IMineCustomerBiz biz;

    public MineCustomerPresenter(IMineCustomerView view) {
        this.view = view;
        this.biz = new MineCustomerBizImp();
    }

    /**
     * The caller supplies and advances the page. No onFinished override, so the refresh indicator
     * is not touched.
     */
    public void onLoadMoreCustomer(int page) {
        biz.getMineCustomer(page, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreSuccess(result);
                } else {
                    // A rejected result is converted by onConvert, so the view gets a
                    // ResponseResult here and in onFailed.
                    view.onLoadMoreFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onLoadMoreFailed(result);
            }
        });
    }

    public void onRefreshCustomer() {
        // Page is always 1 for a refresh.
        biz.getMineCustomer(1, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onRefreshSuccess(result);
                } else {
                    view.onRefreshFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onRefreshFailed(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                view.onStopRefresh();
            }
        });
    }

}
