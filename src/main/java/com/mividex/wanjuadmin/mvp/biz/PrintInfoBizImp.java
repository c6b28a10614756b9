/*
 * Fetches the data to print for an order or for an account bill. Each method builds a two-entry
 * map of token and id and posts it to its own endpoint through the shared HttpsUtils instance,
 * passing the response to the caller's callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

/**
 * Every request carries the current session token.
 */
public class PrintInfoBizImp implements IPrintInfoBiz {

    @Override
    public void getPrintOrderInfo(long orderId, RequestCallback callback) {
        String url = ApiConstant.PRINT_INFO;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The id is boxed to a Long in the map. Zero or negative ids are not checked here and go
        // to the server as they are.
        param.put("orderId", orderId);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void getPrintAccountBillInfo(long billId, RequestCallback callback) {
        String url = ApiConstant.PRINT_BILL_INFO;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The key is billId rather than orderId, so the same id value names a different record
        // than in getPrintOrderInfo.
        param.put("billId", billId);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
