/*
 * Queries and checks consume codes; both methods post the same token and serialNumber fields and
 * differ only in the endpoint.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class ConsumeCodeBizImp implements IConsumeCodeBiz {
    @Override
    public void queryConsumeCode(String serialNumber, RequestCallback callback) {
        // Lookup endpoint; checkConsumeCode below sends identical parameters to CHECK_CONSUME_CODE
        // instead.
        String url = ApiConstant.CONSUME_CODE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The interface calls this argument code, but the request key is serialNumber.
        param.put("serialNumber", serialNumber);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void checkConsumeCode(String serialNumber, RequestCallback callback) {
        String url = ApiConstant.CHECK_CONSUME_CODE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("serialNumber", serialNumber);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
