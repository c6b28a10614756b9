/*
 * Sends images to the upload endpoints. A single File goes to UPLOAD_IMAGE as the form field
 * "file", and a list goes to UPLOAD_IMAGES under "files". The two path-based overloads first turn
 * their paths into files and then delegate to these.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.UploadCallback;
import com.mividex.base.https.utils.UploadFiles;
import com.mividex.base.image.ImageCompress;
import com.mividex.base.tools.FileUtils;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadFileBizImp implements IUploadFileBiz {

    @Override
    public void uploadFile(File imageFile, UploadCallback callback) {
        String url = ApiConstant.UPLOAD_IMAGE;
        HashMap<String, Object> param = new HashMap<>();
        param.put("file", imageFile);
        UploadFiles.getInstance().uploadFile(url, param, callback);
    }

    @Override
    public void uploadFile(List<File> fileList, UploadCallback callback) {
        String url = ApiConstant.UPLOAD_IMAGES;
        UploadFiles.getInstance().uploadFile(url, "files", fileList, callback);
    }

    @Override
    public void uploadFile(String imageUrl, UploadCallback callback) {
        // Converts the path with FileUtils.createFile and reuses the single-File overload, with no
        // compression step.
        uploadFile(FileUtils.createFile(imageUrl), callback);
    }

    @Override
    public void uploadFile(UploadCallback callback, List<String> imageUrlList) {
        // The paths first go through ImageCompress, with 512 * 1024 = 524288 as its first
        // argument. Whatever compress returns is then passed to the matching uploadFile overload.
        uploadFile(ImageCompress.getInstance().compress(512 * 1024, imageUrlList), callback);
    }
}
