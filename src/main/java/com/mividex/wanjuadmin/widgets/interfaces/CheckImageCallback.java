package com.mividex.wanjuadmin.widgets.interfaces;

import java.util.HashSet;

/**
 * 类 描 述：查看图片回调
 */

public interface CheckImageCallback {
    /**
     * 查看图片
     *
     * @param imageList
     */
    void checkImageList(HashSet<String> imageList);
}
