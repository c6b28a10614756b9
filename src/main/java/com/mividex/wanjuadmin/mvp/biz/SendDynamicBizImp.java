/*
 * Adds the session token and type 1 to the caller's parameter map and posts that map to the
 * ADD_ALBUM endpoint.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.Map;

public class SendDynamicBizImp implements ISendDynamicBiz {

    @Override
    public void onSend( Map<String, Object> params, RequestCallback callback) {
        String url = ApiConstant.ADD_ALBUM;
        // Writes into the very map the caller passed, so after the call that map holds the token
        // and type keys, replacing any earlier values.
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("type", 1);
        HttpsUtils.getInstance().post(url, params, callback);
    }
}
