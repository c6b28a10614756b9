/*
 * Posts an add-customer request with the current user's token and the given uuid, and passes the
 * response straight to the caller's callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class AddCustomerBizImp implements IAddCustomerBiz {
    @Override
    public void addCustomer(String uuid, RequestCallback callback) {
        String url = ApiConstant.ADD_CUSTOMER;
        HashMap<String, Object> param = new HashMap<>();
        // The token is read from UserInfoEntity at call time, so it reflects the current login.
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("uuid", uuid);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
