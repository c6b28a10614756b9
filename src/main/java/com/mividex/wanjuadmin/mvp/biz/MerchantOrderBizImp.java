/*
 * Posts page requests for today's and for historical merchant orders, each with the session token
 * and page number. Every optional text filter is added only when EmptyUtils does not report it
 * empty, so unset filters never appear as keys in the request.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class MerchantOrderBizImp implements IMerchantOrderBiz {

    @Override
    public void todayOrder(int pageNumber, String orderField, RequestCallback result) {
        String url = ApiConstant.MERCHANT_TODAY_ORDER;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("pageNumber", pageNumber);
        if(!EmptyUtils.isEmpty(orderField)){
            params.put("orderField", orderField);
        }
        HttpsUtils.getInstance().post(url, params, result);
    }

    /**
     * startTime and endTime are checked independently, so a request may carry one bound without
     * the other. Both are sent exactly as the caller's strings, with no parsing or reformatting
     * here.
     */
    @Override
    public void historyOrder(int pageNumber, String orderField, String startTime, String endTime, RequestCallback result) {
        String url = ApiConstant.MERCHANT_HISTORY_ORDER;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("pageNumber", pageNumber);
        if(!EmptyUtils.isEmpty(orderField)){
            params.put("orderField", orderField);
        }
        if(!EmptyUtils.isEmpty(startTime)){
            params.put("startTime", startTime);
        }
        if(!EmptyUtils.isEmpty(endTime)){
            params.put("endTime", endTime);
        }
        HttpsUtils.getInstance().post(url, params, result);
    }
}
