/*
 * Serializable holder for one picture: its id, address, pixel width and pixel height, each with a
 * plain getter and setter. Unset numbers stay 0 and the address stays null, so width over height
 * cannot be taken without first checking for 0.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 相册图片返回，也是工作圈动态的图片
 */
public class AlbumResult implements Serializable {

    private long id;//图片id
    private String photoUrl;//图片地址
    private int width;//图片宽
    private int height;//图片高

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
