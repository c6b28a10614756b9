/*
 * Fetches one customer's details by memberId, posting it with the current user's token and handing
 * the response to the callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class CustomerDetailsBizImp implements ICustomerDetailsBiz {
    @Override
    public void getCustomerDetails(long memberId, RequestCallback callback) {
        String url = ApiConstant.MERCHANT_CUSTOMER_DETAIL;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        // memberId is the only request field besides the token.
        params.put("memberId", memberId);
        HttpsUtils.getInstance().post(url, params, callback);
    }
}
