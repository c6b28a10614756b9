/*
 * Builds work-circle requests, each posting the session token from UserInfoEntity through
 * HttpsUtils with the caller's callback. The two feed methods share USER_WORK_CIRCLE and differ
 * only in whether a page number is sent. Methods take follow-album ids but send them under
 * photoAlbum keys.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class WorkCircleBizImp implements IWorkCircleBiz {
    /**
     * Sends no pageNumber, so this call never names a page; loadMoreWorkCircle adds one for later
     * pages.
     */
    @Override
    public void getWorkCircle(RequestCallback result) {
        String url = ApiConstant.USER_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void loadMoreWorkCircle(int pageNumber, RequestCallback result) {
        String url = ApiConstant.USER_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("pageNumber", pageNumber);
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void deleteWorkCircle(long followAlbumId, RequestCallback result) {
        String url = ApiConstant.DELETE_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // followAlbumId is sent under the key photoAlbumId, the same key that setWorkCircle and
        // onComment use.
        param.put("photoAlbumId", followAlbumId);
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void setWorkCircle(long followAlbumId, int type, RequestCallback result) {
        String url = ApiConstant.SET_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("photoAlbumId", followAlbumId);
        // type is passed through as given; this class neither checks nor maps its value.
        param.put("type", type);
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void deleteComment(long followAlbumCommentId, RequestCallback result) {
        String url = ApiConstant.DELETE_COMMENT_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The comment id goes under photoAlbumCommentId.
        param.put("photoAlbumCommentId", followAlbumCommentId);
        HttpsUtils.getInstance().post(url, param, result);
    }

    @Override
    public void onComment(long followAlbumId, long replyFollowAlbumCommentId, String content, RequestCallback result) {
        String url = ApiConstant.COMMENT_WORK_CIRCLE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        // The reply id is always put into the map, including 0, because a primitive long cannot be
        // left absent.
        param.put("replyPhotoAlbumCommentId", replyFollowAlbumCommentId);
        param.put("comment", content);
        param.put("photoAlbumId", followAlbumId);
        HttpsUtils.getInstance().post(url, param, result);
    }
}
