/*
 * Loads a paged list of merchant customers for a given query type and sends the result to the
 * IMerchantCustomerView. A refresh always asks for page 1 and reports through the refresh
 * callbacks. A load-more asks for the caller's page and reports through the load-more callbacks.
 * For both, a rejected result and a failed request reach the same failure method.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IMerchantCustomerBiz;
import com.mividex.wanjuadmin.mvp.biz.MerchantCustomerBizImp;
import com.mividex.wanjuadmin.mvp.view.IMerchantCustomerView;

/**
 * <p>商户客户
 *
 */
public class MerchantCustomerPresenter extends Presenter {

    private IMerchantCustomerView view;
    private IMerchantCustomerBiz biz;

    public MerchantCustomerPresenter(IMerchantCustomerView view) {
        this.view = view;
        this.biz = new MerchantCustomerBizImp();
    }

    /**
     * The caller tracks the page number. This callback has no onFinished override, so it never
     * calls onStopRefresh.
     */
    public void onLoadMoreCustomer(int page, int queryType) {
        biz.getMerchantCustomer(page, queryType, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreSuccess(result);
                } else {
                    // The rejected result is converted to a ResponseResult, so this method
                    // receives the same type as in onFailed.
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

    public void onRefreshCustomer(int queryType) {
        // Page is fixed at 1, so a refresh always replaces the list from its first page.
        biz.getMerchantCustomer(1, queryType, new RequestCallback<BaseResult>() {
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
