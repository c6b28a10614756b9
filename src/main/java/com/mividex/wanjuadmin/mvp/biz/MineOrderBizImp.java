/*
 * Posts an order page request to whatever URL the caller passes, adding the session token and page
 * number. The endpoint is therefore chosen entirely by the caller, unlike the other biz classes
 * here.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;

import java.util.HashMap;

public class MineOrderBizImp implements IMineOrderBiz {

    @Override
    public void getMineOrder(String url, int pageNumber, RequestCallback result) {
        getMineOrder(url, pageNumber, 0, result);
    }

    @Override
    public void getMineOrder(String url, int pageNumber, int pageSize, RequestCallback result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserInfoEntity.getInstance().getToken());
        params.put("pageNumber", pageNumber);
        // Only a positive size is sent; the short overload passes 0 and so leaves the key out.
        if (pageSize > 0) {
            params.put("pageSizge", pageSize);
        }
        HttpsUtils.getInstance().post(url, params, result);
    }
}
