/*
 * Posts a page request for the current user's customers with the session token. The short overload
 * delegates with pageSize 0.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class MineCustomerBizImp implements IMineCustomerBiz {

    @Override
    public void getMineCustomer(int pageNumber, RequestCallback result) {
        getMineCustomer(pageNumber, 0, result);
    }

    @Override
    public void getMineCustomer(int pageNumber, int pageSize, RequestCallback result) {
        String url = ApiConstant.MINE_CUSTOMER;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("pageNumber", pageNumber);
        // A pageSize of 0, as passed by the short overload, omits the size key. For example,
        // getMineCustomer(3, cb) sends only the token and pageNumber 3.
        if (pageSize > 0) {
            params.put("pageSizge", pageSize);
        }
        HttpsUtils.getInstance().post(url, params, result);
    }
}
