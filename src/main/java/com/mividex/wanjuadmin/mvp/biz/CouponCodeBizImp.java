/*
 * Queries and checks coupon codes with the current user's token; the check also sends a seatId.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class CouponCodeBizImp implements ICouponCodeBiz {
    @Override
    public void queryCouponCode(String serialNumber, RequestCallback callback) {
        String url = ApiConstant.COUPON_CODE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The query sends the code under the singular key couponCode.
        param.put("couponCode", serialNumber);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void checkCouponCode(String serialNumber, long seatId, RequestCallback callback) {
        String url = ApiConstant.CHECK_COUPON_CODE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The check sends the string passed in under the plural key couponCodes, so the two keys
        // are not interchangeable.
        param.put("couponCodes", serialNumber);
        param.put("seatId", seatId);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
