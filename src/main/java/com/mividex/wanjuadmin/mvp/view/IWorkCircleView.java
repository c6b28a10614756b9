package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：同僚圈接口
 */

public interface IWorkCircleView {

    /**
     * 获取同僚圈成功回调
     *
     * @param result
     */
    void onGetWorkCircleSuccess(BaseResult result);

    /**
     * 获取同僚圈失败回调
     *
     * @param result
     */
    void onGetWorkCircleFailed(ResponseResult result);

    /**
     * 上拉加载数据回调
     *
     * @param result
     */
    void onLoadMoreWorkCircleSuccess(BaseResult result);

    /**
     * 上拉加载数据失败回调
     *
     * @param error
     */
    void onLoadMoreWorkCircleFailed(ResponseResult error);

    /**
     * 闲事(点赞)成功回调
     *
     * @param result
     */
    void onSetWorkCircleSuccess(BaseResult result);

    /**
     * 闲事(点赞)失败回调
     *
     * @param error
     */
    void onSetWorkCircleFailed(ResponseResult error);

    /**
     * 评论成功回调
     *
     * @param result
     */
    void onCommentSuccess(BaseResult result);

    /**
     * 评论失败回调
     *
     * @param error
     */
    void onCommentFailed(ResponseResult error);

    /**
     * 删除同僚圈成功回调
     *
     * @param result
     */
    void onDeleteWorkCircleSuccess(BaseResult result);

    /**
     * 删除同僚圈失败回调
     *
     * @param error
     */
    void onDeleteWorkCircleFailed(ResponseResult error);

    /**
     * 删除同僚圈评论成功回调
     *
     * @param result
     */
    void onDeleteWorkCircleCommentSuccess(BaseResult result);

    /**
     * 删除同僚圈评论失败回调
     *
     * @param error
     */
    void onDeleteWorkCircleCommentFailed(ResponseResult error);

}
