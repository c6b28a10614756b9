/*
 * Declares four upload overloads, taking a File or a path string, either singly or as a list. The
 * list-of-paths form puts the callback first, which keeps its erased signature distinct from the
 * List<File> form.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.UploadCallback;

import java.io.File;
import java.util.List;

public interface IUploadFileBiz {

    //上传单张图片
    void uploadFile(File file, UploadCallback callback);

    //上传多张图片
    void uploadFile(List<File> fileList, UploadCallback callback);

    //上传单张图片
    void uploadFile(String fileUrl, UploadCallback callback);

    //上传多张图片
    void uploadFile(UploadCallback callback, List<String> fileUrlList);

}
