/*
 * Fetches one order's details and sends a chargeback request for a booking, reporting each outcome
 * to the IOrderDetailView. On any failure both methods first show a toast and then call the view's
 * failure method. A rejected result shows its error message, and a failed request shows the
 * ResponseResult message.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IOrderDetailsBiz;
import com.mividex.wanjuadmin.mvp.biz.OrderDetailsBizImp;
import com.mividex.wanjuadmin.mvp.view.IOrderDetailView;

/**
 * <p>订单详情
 *
 */
public class OrderDetailsPresenter extends Presenter {

    private IOrderDetailView view;
    private IOrderDetailsBiz biz;

    public OrderDetailsPresenter(IOrderDetailView view) {
        this.view = view;
        this.biz = new OrderDetailsBizImp();
    }

    /**
     * On success, the whole BaseResult goes to onOrderDetailSuccess for the view to read.
     */
    public void getDetails(long orderId) {
        biz.getOrderDetails(orderId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onOrderDetailSuccess(baseResult);
                } else {
                    // The toast comes before the view callback, so the user sees the message
                    // whatever the view does.
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    view.onOrderDetailFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onOrderDetailFailed(result);
            }
        });
    }

    /**
     * The argument is a bookingId, which is passed to biz.onChargeback unchanged.
     */
    public void chargeback(long bookingId) {
        biz.onChargeback(bookingId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onChargebackSuccess(baseResult);
                } else {
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    // onConvert turns the rejected result into the ResponseResult type that
                    // onChargebackFailed also gets from onFailed.
                    view.onChargebackFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                // Shows the ResponseResult message, not a BaseResult error message.
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onChargebackFailed(result);
            }
        });
    }
}
