/*
 * Sends payment and reservation requests for the order screen. Each method builds a fresh
 * parameter map and puts the current session token in it, read from the UserInfoEntity singleton
 * at call time. It then posts the map to its own ApiConstant endpoint through the shared
 * HttpsUtils instance, which hands the response to the caller's RequestCallback. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class ConfirmOrderBizImp implements IConfirmOrderBiz {
    @Override
    public void getAliPay(long orderId, RequestCallback callback) {
        String url = ApiConstant.ALIPAY;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("orderId", orderId);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void getWechatPay(long orderId, RequestCallback callback) {
        String url = ApiConstant.WECHATPAY;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("orderId", orderId);
        // tradeType is always "APP".
        param.put("tradeType", "APP");
        HttpsUtils.getInstance().post(url, param, callback);
    }

    /**
     * Same parameters as getAliPay. Only the endpoint differs.
     */
    @Override
    public void zeroToPay(long orderId, RequestCallback callback) {
        String url = ApiConstant.ZERO_PAY;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("orderId", orderId);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void order(long seatId, long consumeDate, double prepay,
                      long memberId, String remark, double bookingFee, RequestCallback callback) {
        // All seven fields are put in the map as given. A null remark is stored as a null value,
        // since HashMap accepts nulls, and no field is checked here.
        String url = ApiConstant.ADD_RESERVE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("seatId", seatId);
        param.put("consumeDate", consumeDate);
        // prepay and bookingFee are sent as doubles, with no rounding here.
        param.put("prepay", prepay);
        param.put("memberId", memberId);
        param.put("remark", remark); //备注
        // orderFrom is always 4 for orders from this class.
        param.put("orderFrom", 4); //订单来源
        param.put("bookingFee", bookingFee);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
