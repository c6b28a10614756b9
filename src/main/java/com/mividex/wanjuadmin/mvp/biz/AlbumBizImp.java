/*
 * Sends the album requests for listing, adding and deleting. Each one builds a map that starts
 * with the current user's token and adds its own fields. It then posts the map through HttpsUtils
 * to its ApiConstant URL and passes the response to the caller's callback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class AlbumBizImp implements IAlbumBiz {

    @Override
    public void getAlbum(int pageNumber, int pageSize, RequestCallback callback) {
        String url = ApiConstant.USER_ALBUM;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // Paging is left to the caller: pageNumber and pageSize are sent as given, with no bounds
        // check.
        param.put("pageNumber", pageNumber);
        param.put("pageSize", pageSize);
        HttpsUtils.getInstance().post(url, param, callback);
    }

    @Override
    public void addAlbum(String imgUrl, RequestCallback callback) {
        String url = ApiConstant.ADD_ALBUM;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("imgUrl", imgUrl);
        HttpsUtils.getInstance().post(url, param, callback);
    }


    @Override
    public void deleteAlbum(String ids, RequestCallback callback) {
        String url = ApiConstant.DELETE_ALBUM;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // All ids travel as one string value under the key ids.
        param.put("ids", ids);
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
