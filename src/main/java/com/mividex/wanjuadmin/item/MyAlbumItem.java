/*
 * Extends ImageEntity with an image type; the id, URL and checked flag are passed to the
 * superclass.
 */
package com.mividex.wanjuadmin.item;

import com.mividex.appframe.entity.ImageEntity;

import java.io.Serializable;

public class MyAlbumItem extends ImageEntity implements Serializable {
    //图片类型
    private int imageType;

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public MyAlbumItem(int type, String imageUrl) {
        // Chains with id 0 and unchecked, so MyAlbumItem(2, url) builds the same item as
        // MyAlbumItem(0, 2, url, false).
        this(0, type, imageUrl, false);
    }

    public MyAlbumItem(long id, int type, String imageUrl) {
        this(id, type, imageUrl, false);
    }

    public MyAlbumItem(long id, int type, String imgUrl, boolean isChecked) {
        super(id, imgUrl, isChecked);
        this.imageType = type;
    }
}
