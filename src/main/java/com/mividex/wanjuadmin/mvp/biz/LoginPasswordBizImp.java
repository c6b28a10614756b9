/*
 * Posts a login name, under the key loginId, and a password to the password-login endpoint through
 * HttpsUtils. No token is sent, and the result arrives only through the callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class LoginPasswordBizImp implements ILoginPasswordBiz {

    @Override
    public void login(String loginName, String password, RequestCallback result) {
        String url = ApiConstant.USER_PASSWORD_LOGIN;
        HashMap<String, Object> param = new HashMap<>();
        param.put("loginId", loginName);
        param.put("password", password);
        HttpsUtils.getInstance().post(url, param, result);
    }
}
