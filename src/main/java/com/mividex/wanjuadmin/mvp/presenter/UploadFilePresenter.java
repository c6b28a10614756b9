/*
 * Presenter that uploads files through UploadFileBizImp and passes progress, success and failure
 * to an IUploadFileView, showing a toast on every failure first. The uploadType fixed at
 * construction controls image handling: when it equals UPLOAD_FILE_IMAGE_CODE, the single-File
 * route compresses the image before sending and deletes the compressed file once the request
 * finishes. The String-path route becomes a File and joins that route, while both list routes send
 * their files as given.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.UploadCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageCompress;
import com.mividex.base.tools.FileUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IUploadFileBiz;
import com.mividex.wanjuadmin.mvp.biz.UploadFileBizImp;
import com.mividex.wanjuadmin.mvp.view.IUploadFileView;

import java.io.File;
import java.util.List;

/**
 * @describe 上传文件到文件服务器
 */
public class UploadFilePresenter extends Presenter {
    // 上传图片最大容量 200kb
    public static final int UPLOAD_IMAGE_MAX_SIZE = 200 << 10;
    // 上传图片
    private static final int UPLOAD_FILE_IMAGE_CODE = 1;
    private IUploadFileView view;
    private IUploadFileBiz biz;
    // 上传类型
    private int uploadType = 0;

    /**
     * uploadType cannot change after this point, and any value other than 1, including the field's
     * default 0, turns off both compression and deletion of the uploaded file.
     */
    public UploadFilePresenter(IUploadFileView view, int uploadType) {
        this.view = view;
        biz = new UploadFileBizImp();
        this.uploadType = uploadType;
    }

    /**
     * 上传文件
     *
     * @param filePath
     */
    public void uploadFile(String filePath) {
        // The path is turned into a File with FileUtils.createFile and then follows the File route,
        // so compression applies here too.
        uploadFile(FileUtils.createFile(filePath));
    }

    /**
     * 上传文件,
     *
     * @param filePaths 文件路径
     */
    public void uploadFile(List<String> filePaths) {
        // In this biz overload the callback comes first and the path list second, and the paths go
        // through unchanged, so no compression or size limit applies.
        biz.uploadFile(new UploadCallback<BaseResult>() {

            @Override
            public void onProgress(long progress, long maxLength, boolean done) {
                view.onProgress(progress, maxLength, done);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onUploadSuccess(baseResult);
                } else {
                    // Server-reported failures show getErrorMessage in a toast before the view
                    // callback runs, so the user has already seen the message by the time the view
                    // is told.
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    view.onUploadFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onUploadFailed(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }, filePaths);
    }

    /**
     * @param file 文件
     */
    public void uploadFile(File file) {

        // 使用压缩图片,最大200kb
        if (uploadType == UPLOAD_FILE_IMAGE_CODE) {
            // The compression target is UPLOAD_IMAGE_MAX_SIZE, 200 << 10 = 200 × 1024 = 204800
            // bytes, and the parameter is replaced by the File that compress returns, so that
            // result is uploaded in place of the file passed in.
            ImageCompress compress = new ImageCompress();
            file = compress.compress(file.getAbsolutePath(), UPLOAD_IMAGE_MAX_SIZE);
        }

        // file is reassigned above, so it is not effectively final and the anonymous callback
        // cannot read it; temp is the final copy the callback uses to delete the file afterwards.
        File temp = file;
        biz.uploadFile(file, new UploadCallback<BaseResult>() {

            @Override
            public void onProgress(long progress, long maxLength, boolean done) {
                view.onProgress(progress, maxLength, done);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onUploadSuccess(baseResult);
                } else {
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    view.onUploadFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onUploadFailed(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Deletion happens only for image uploads, where temp is the output of compress;
                // for other types temp is the caller's own file and stays in place.
                if (uploadType == UPLOAD_FILE_IMAGE_CODE)
                    FileUtils.deleteFile(temp);
            }
        });
    }

    /**
     * 实体entity下多张图片或者单张图片的时候
     *
     * @param files
     */
    public void uploadFiles(List<File> files) {
        // This route takes File objects rather than paths, applies no compression, and deletes
        // nothing when the request finishes.
        biz.uploadFile(files, new UploadCallback<BaseResult>() {

            @Override
            public void onProgress(long progress, long maxLength, boolean done) {
                view.onProgress(progress, maxLength, done);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    view.onUploadSuccess(baseResult);
                } else {
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    view.onUploadFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onUploadFailed(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (uploadType == UPLOAD_FILE_IMAGE_CODE) {
                }
            }
        });
    }
}
