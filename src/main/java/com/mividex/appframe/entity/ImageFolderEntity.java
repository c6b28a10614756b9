package com.mividex.appframe.entity;

/**
 * 图片文件夹（OnImageCheckCallback.showFolderImage 的参数类型；没有调用方读取它的内容）
 */
public class ImageFolderEntity {
}
