/*
 * Holds an id, an image path and a checked flag. PreviewImageActivity passes the path to
 * ImageLoader. Being Serializable, an instance can be written into a Bundle or an Intent extra.
 */
package com.mividex.appframe.entity;

import java.io.Serializable;

/**
 * 图片实体：id，图片路径（网络地址或本地路径），是否选中
 */
public class ImageEntity implements Serializable {

    private long id;

    private String imagePath;

    private boolean isChecked;

    /**
     * The one-argument form sets id 0 and unchecked.
     */
    public ImageEntity(String imagePath) {
        this(0, imagePath, false);
    }

    public ImageEntity(long id, String imagePath, boolean isChecked) {
        this.id = id;
        this.imagePath = imagePath;
        this.isChecked = isChecked;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
