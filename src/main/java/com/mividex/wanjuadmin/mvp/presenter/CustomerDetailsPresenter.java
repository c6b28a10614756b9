/*
 * Fetches one customer's details by memberId through an ICustomerDetailsBiz and reports the
 * outcome to an ICustomerDetailsView.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.CustomerDetailsBizImp;
import com.mividex.wanjuadmin.mvp.biz.ICustomerDetailsBiz;
import com.mividex.wanjuadmin.mvp.view.ICustomerDetailsView;

public class CustomerDetailsPresenter extends Presenter {
    private ICustomerDetailsView view;
    private ICustomerDetailsBiz biz;
    public CustomerDetailsPresenter(ICustomerDetailsView view) {
        this.view = view;
        biz = new CustomerDetailsBizImp();
    }

    /**
     * memberId is forwarded unchanged, with no check for zero or negative values.
     */
    public void getCustomerDetails(long memberId) {
        biz.getCustomerDetails(memberId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // A flagged failure is converted with onConvert so onFailed serves both failure
                // kinds. The success result is passed on without parsing.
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
}
