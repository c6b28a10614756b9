/*
 * Fetches print data for an order or an account bill and sends each outcome to the IPrintView.
 * Each request has its own pair of view methods: onSuccess and onFailed for orders, and
 * onAccountBillSuccess and onAccountBillFailed for bills. A rejected result is converted with
 * onConvert, so each failure method receives a ResponseResult either way.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IPrintInfoBiz;
import com.mividex.wanjuadmin.mvp.biz.PrintInfoBizImp;
import com.mividex.wanjuadmin.mvp.view.IPrintView;

/**
 * <p>打印
 *
 */
public class PrintPresenter extends Presenter {

    private IPrintView view;
    private IPrintInfoBiz biz;

    public PrintPresenter(IPrintView view) {
        this.view = view;
        this.biz = new PrintInfoBizImp();
    }

    /**
     * Fetches print info for orderId. This uses the view's general onSuccess and onFailed, not the
     * account-bill pair.
     */
    public void onGetPrintOrderInfo(long orderId) {
        biz.getPrintOrderInfo(orderId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    // The whole BaseResult is handed over, and the view reads the print data from
                    // it.
                    view.onSuccess(baseResult);
                } else {
                    // A rejected result is converted to a ResponseResult carrying the error code
                    // and message.
                    view.onFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                // A failed request reaches the same onFailed as a rejected result.
                view.onFailed(result);
            }
        });
    }

    /**
     * Fetches the account bill of billId. Success goes to onAccountBillSuccess.
     */
    public void onGetPrintAccountBillInfo(long billId) {
        biz.getPrintAccountBillInfo(billId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // The base onSuccess runs before the success check, as in every other callback
                // here.
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onAccountBillSuccess(baseResult);
                } else {
                    // A rejected result and a failed request both go to onAccountBillFailed.
                    view.onAccountBillFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                // Passes the request's ResponseResult through without changes.
                view.onAccountBillFailed(result);
            }
        });
    }

}
