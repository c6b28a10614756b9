/*
 * Posts profile edits and portrait changes, each with the session token. The portrait is given as
 * an image URL string rather than a file.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class UpdateUserInfoBizImp implements IUpdateUserInfoBiz {

    /**
     * sex is sent under the key gender. All three fields are put into the map on every call,
     * whatever their values.
     */
    @Override
    public void updateUserInfo(String name, int sex, String introduction, RequestCallback result) {
        String url = ApiConstant.UPDATE_USER_INFO;
        HashMap<String, Object> param = new HashMap<>();
        param.put("name", name);
        param.put("gender", sex);
        param.put("introduction", introduction);
        param.put("token", UserInfoEntity.getInstance().getToken());
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void updatePortrait(String portraitUrl, RequestCallback result) {
        String url = ApiConstant.UPDATE_USER_PORTRAIT;
        HashMap<String, Object> param = new HashMap<>();
        param.put("imgUrl", portraitUrl);
        param.put("token", UserInfoEntity.getInstance().getToken());
        HttpsUtils.getInstance().post(url, param, result);
    }
}
