/*
 * Places a seat order and requests payment through an IConfirmOrderBiz, reporting each request to
 * its own pair of IConfirmOrderView callbacks. The three payment methods take an orderId that this
 * class never stores, so the caller must supply the id of an existing order. The presenter keeps
 * no order state and links no calls, which leaves the order of calls to the view. Alipay, WeChat
 * Pay and zeroToPay are separate requests.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ConfirmOrderBizImp;
import com.mividex.wanjuadmin.mvp.biz.IConfirmOrderBiz;
import com.mividex.wanjuadmin.mvp.view.IConfirmOrderView;

public class ConfirmOrderPresenter extends Presenter {
    private IConfirmOrderView view;
    private IConfirmOrderBiz biz;
    public ConfirmOrderPresenter(IConfirmOrderView view) {
        this.view = view;
        biz = new ConfirmOrderBizImp();
    }

    /**
     * All six values are forwarded unchanged with no validation, so a zero prepay or a null remark
     * reaches the biz as given.
     */
    public void onOrder(long seatId, long consumeDate, double prepay, long memberId, String remark, double bookingFee) {
        biz.order(seatId, consumeDate, prepay, memberId, remark, bookingFee, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // A flagged failure goes through onConvert, so onOrderFailed gets one type for
                // both server and transport failures.
                if (result.isSuccess()) {
                    view.onOrderSuccess(result);
                } else {
                    view.onOrderFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onOrderFailed(result);
            }
        });
    }
    
    public void onAliPay(long orderId) {
        biz.getAliPay(orderId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onAliPaySuccess(result);
                } else {
                    view.onAliPayFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onAliPayFailed(result);
            }
        });
    }

    /**
     * Uses the same three-way split as onAliPay, but calls zeroToPay and routes to the onZeroPay
     * callbacks.
     */
    public void onZeroPay(long orderId) {
        biz.zeroToPay(orderId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onZeroPaySuccess(result);
                } else {
                    view.onZeroPayFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onZeroPayFailed(result);
            }
        });
    }

    /**
     * Mirrors onAliPay, calling getWechatPay and the onWechatPay callbacks. The success result is
     * handed to the view untouched.
     */
    public void onWechatPay(long orderId) {
        biz.getWechatPay(orderId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onWechatPaySuccess(result);
                } else {
                    view.onWechatPayFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onWechatPayFailed(result);
            }
        });
    }
}
