/*
 * Moves a booking to another seat through an IChangeTableBiz and reports the outcome to an
 * IChangeTableView.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ChangeTableBizImp;
import com.mividex.wanjuadmin.mvp.biz.IChangeTableBiz;
import com.mividex.wanjuadmin.mvp.view.IChangeTableView;

public class ChangeTablePresenter extends Presenter {
    private IChangeTableBiz biz;
    private IChangeTableView view;
    public ChangeTablePresenter(IChangeTableView view) {
        this.view = view;
        biz = new ChangeTableBizImp();
    }

    public void onChangeTable(long bookingId, long seatId) {
        // bookingId and seatId are sent unchanged; no check for zero or negative ids is made here.
        biz.onChangeTable(bookingId, seatId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // Success goes to onSuccess. A reply flagged as failed passes through onConvert so
                // it reaches the same onFailed as a transport failure.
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
