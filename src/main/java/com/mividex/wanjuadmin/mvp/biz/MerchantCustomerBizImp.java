/*
 * Fetches one page of merchant customers filtered by queryType, posting the session token read
 * from UserInfoEntity at call time. The three-argument overload delegates to the full one with
 * pageSize 0.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class MerchantCustomerBizImp implements IMerchantCustomerBiz {

    /**
     * Delegates with pageSize 0, so no page-size key is sent. For example, (2, 5, cb) becomes (2,
     * 0, 5, cb) and sends only token, queryType 5 and pageNumber 2.
     */
    @Override
    public void getMerchantCustomer(int pageNumber, int queryType, RequestCallback result) {
        getMerchantCustomer(pageNumber, 0, queryType,result);
    }

    @Override
    public void getMerchantCustomer(int pageNumber, int pageSize, int queryType, RequestCallback result) {
        String url = ApiConstant.MERCHANT_CUSTOMER;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("queryType", queryType);
        params.put("pageNumber", pageNumber);
        // Only a positive pageSize is added; zero or a negative value leaves the key out of the
        // map.
        if (pageSize > 0) {
            params.put("pageSizge", pageSize);
        }
        HttpsUtils.getInstance().post(url, params, result);
    }
}
