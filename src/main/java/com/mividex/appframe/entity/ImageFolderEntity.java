package com.mividex.appframe.entity;

import java.util.List;

/**
 * 图片文件夹：名称，路径，文件夹中的图片
 */
public class ImageFolderEntity {

    private String folderName;

    private String folderPath;

    private List<ImageEntity> images;

    public ImageFolderEntity(String folderName, String folderPath, List<ImageEntity> images) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.images = images;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public List<ImageEntity> getImages() {
        return images;
    }
}
