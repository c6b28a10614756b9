/*
 * Callback told when an image of type T is chosen or when a folder's images should be shown.
 */
package com.mividex.appframe.interfaces;

import com.mividex.appframe.entity.ImageFolderEntity;

/**
 * 选择图片的相关事件
 * 图片文件夹与文件相关的select事件
 */
public interface OnImageCheckCallback<T> {

    void onImageChecked(T imagePath);

    void showFolderImage(ImageFolderEntity folder);
}
