/*
 * Builds login request parameters and posts them through the shared HttpsUtils instance to
 * endpoints taken from ApiConstant. Results reach the caller only through its RequestCallback.
 * None of these three requests adds a session token.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class LoginBizImp implements ILoginBiz {

    @Override
    public void obtainCode(String account, RequestCallback result) {
        String url = ApiConstant.OBTAIN_VERIFICATION_CODE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobileNo", account);
        param.put("functionCode", "login");
        HttpsUtils.getInstance().post(url, param, result);
    }

    /**
     * Posts to the same USER_LOGIN URL as the uuid overload below. The two send different keys:
     * mobileNo with checkCode here, and id with uuid there. Both always add from = 1.
     */
    @Override
    public void login(String account, String code, RequestCallback result) {
        String url = ApiConstant.USER_LOGIN;
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobileNo", account);
        param.put("checkCode", code);
        param.put("from", 1);
        HttpsUtils.getInstance().post(url, param, result);
    }

    /**
     * Logs in again from a stored user id and uuid instead of an SMS code.
     */
    @Override
    public void login(long userId, String uuid, RequestCallback result) {
        String url = ApiConstant.USER_LOGIN;
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", userId);
        param.put("uuid", uuid);
        param.put("from", 1);
        HttpsUtils.getInstance().post(url, param, result);
    }
}
