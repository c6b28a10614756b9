package com.mividex.wanjuadmin.mvp.view;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;

/**
 * 类 描 述：上传文件接口
 */

public interface IUploadFileView {

    /**
     * 上传文件进度回调
     *
     * @param bytesRead
     * @param contentLength
     * @param done
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * 上传文件成功回调
     *
     * @param result
     */
    void onUploadSuccess(BaseResult result);

    /**
     * 上传文件失败回调
     *
     * @param result
     */
    void onUploadFailed(ResponseResult result);

}
