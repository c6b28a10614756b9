package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.AlbumResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：相册接口
 */

public interface IAlbumView {

    /**
     * 获取相册成功回调
     *
     * @param result
     */
    void onGetAlbumSuccess(BaseResult<AlbumResult> result);

    /**
     * 获取相册失败回调
     *
     * @param result
     */
    void onGetAlbumFailed(ResponseResult result);

    /**
     * 添加相册成功回调
     *
     * @param result
     */
    void onAddAlbumSuccess(BaseResult<AlbumResult> result);

    /**
     * 添加相册失败回调
     *
     * @param result
     */
    void onAddAlbumFailed(ResponseResult result);

    /**
     * 删除相册成功回调
     *
     * @param result
     */
    void onDeleteAlbumSuccess(BaseResult result);

    /**
     * 删除相册失败回调
     *
     * @param result
     */
    void onDeleteAlbumFailed(ResponseResult result);

}
