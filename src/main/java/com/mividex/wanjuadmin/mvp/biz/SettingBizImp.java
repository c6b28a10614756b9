/*
 * Sends a logout request carrying the current session token. This class itself changes no local
 * state; everything after the request is left to the callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class SettingBizImp implements ISettingBiz {

    @Override
    public void logout(RequestCallback result) {
        String url = ApiConstant.USER_LOGOUT;
        // The token is read from the UserInfoEntity singleton at the moment of the call.
        String token = UserInfoEntity.getInstance().getToken();
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", token);
        HttpsUtils.getInstance().post(url, param, result);
    }
}
