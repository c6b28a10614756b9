/*
 * Fetches one order's details and requests a chargeback. Each call posts the session token from
 * UserInfoEntity through HttpsUtils.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class OrderDetailsBizImp implements IOrderDetailsBiz {

    @Override
    public void getOrderDetails(long orderId, RequestCallback callback) {
        String url = ApiConstant.ORDER_DETAIL;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("orderId", orderId);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    /**
     * Keyed by bookingId rather than orderId, and always sends cancelFrom 4 alongside it.
     */
    @Override
    public void onChargeback(long bookingId, RequestCallback callback) {
        String url = ApiConstant.ORDER_CHARGE_BACK;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("bookingId", bookingId);
        param.put("cancelFrom", 4);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
