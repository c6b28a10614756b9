/*
 * Sends an add-customer request for a uuid through an IAddCustomerBiz and reports the outcome to
 * an IAddCustomerView. The presenter builds its own AddCustomerBizImp, so each instance pairs one
 * biz with one view.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.AddCustomerBizImp;
import com.mividex.wanjuadmin.mvp.biz.IAddCustomerBiz;
import com.mividex.wanjuadmin.mvp.view.IAddCustomerView;

public class AddCustomerPresenter extends Presenter {
    private IAddCustomerBiz biz;
    private IAddCustomerView view;

    public AddCustomerPresenter(IAddCustomerView view) {
        this.view = view;
        biz = new AddCustomerBizImp();
    }

    public void onAddCustomer(String uuid) {
        biz.addCustomer(uuid, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // A reply can arrive and still be flagged as unsuccessful. onConvert adapts that
                // BaseResult so it reaches the same onFailed as a transport failure.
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
