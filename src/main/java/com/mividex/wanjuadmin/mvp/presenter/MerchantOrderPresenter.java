/*
 * Fetches today's and past merchant orders page by page and sends each outcome to the
 * IMerchantOrderView. Each list has a refresh that asks for page 1, calls the refresh callbacks
 * and stops the refresh indicator in onFinished. Each list also has a load-more that takes the
 * caller's page and calls the load-more callbacks. The orderField, startTime and endTime filters
 * go to IMerchantOrderBiz as given.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IMerchantOrderBiz;
import com.mividex.wanjuadmin.mvp.biz.MerchantOrderBizImp;
import com.mividex.wanjuadmin.mvp.view.IMerchantOrderView;

/**
 * <p>商户账单/订单
 *
 */
public class MerchantOrderPresenter extends Presenter {

    private IMerchantOrderView view;
    private IMerchantOrderBiz biz;

    public MerchantOrderPresenter(IMerchantOrderView view) {
        this.view = view;
        this.biz = new MerchantOrderBizImp();
    }

    /**
     * Passes an empty orderField, so this is the same request as onRefreshTodayOrder("").
     */
    public void onRefreshTodayOrder() {
        onRefreshTodayOrder("");
    }

    public void onRefreshTodayOrder(String orderField) {
        // Page is fixed at 1 and orderField is passed on unchecked.
        biz.todayOrder(1, orderField, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onRefreshSuccess(result);
                } else {
                    // onConvert gives the view a ResponseResult built from the error code and
                    // message, which is the same type that onFailed passes.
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

    /**
     * The caller must pass the same orderField it used to refresh, because nothing here remembers
     * it between calls. There is no onFinished override, so the refresh indicator is left alone.
     */
    public void loadMoreTodayOrder(int page, String orderField) {
        biz.todayOrder(page, orderField, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreSuccess(result);
                } else {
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

    public void onRefreshHistoryOrder() {
        // All three filters are empty strings.
        onRefreshHistoryOrder("", "", "");
    }

    /**
     * Page 1 with the given filters. Like the today refresh, it stops the refresh indicator in
     * onFinished.
     */
    public void onRefreshHistoryOrder(String orderField, String startTime, String endTime) {
        biz.historyOrder(1, orderField, startTime, endTime, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // super.onSuccess runs before the branch, so any base handling happens before the
                // view is told.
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

    /**
     * Like loadMoreTodayOrder, this does not keep the filters. The caller must pass the same
     * orderField, startTime and endTime that the refresh used, or the pages come from different
     * queries.
     */
    public void loadMoreHistoryOrder(int page, String orderField, String startTime, String endTime) {
        biz.historyOrder(page, orderField, startTime, endTime, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreSuccess(result);
                } else {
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

}
