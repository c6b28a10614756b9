/*
 * Queries and checks coupon codes through an ICouponCodeBiz. onQueryConsumeCode calls
 * queryCouponCode and reports to onSuccess or onFailed. onCheckConsumeCode calls checkCouponCode
 * and reports to onCheckSuccess or onCheckFailed.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.CouponCodeBizImp;
import com.mividex.wanjuadmin.mvp.biz.ICouponCodeBiz;
import com.mividex.wanjuadmin.mvp.view.ICouponCodeView;

public class CouponCodePresenter extends Presenter {
    private ICouponCodeView view;
    private ICouponCodeBiz biz;

    public CouponCodePresenter(ICouponCodeView view) {
        this.view = view;
        biz = new CouponCodeBizImp();
    }

    public void onQueryConsumeCode(String serialNumber) {
        biz.queryCouponCode(serialNumber, new RequestCallback<BaseResult>() {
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

    /**
     * Unlike the query, the check also sends seatId, unchanged; no id check is done here.
     */
    public void onCheckConsumeCode(String serialNumber, long seatId) {
        biz.checkCouponCode(serialNumber, seatId, new RequestCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // A reply flagged unsuccessful goes through onConvert to reach onCheckFailed, the
                // same method a transport failure uses.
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
