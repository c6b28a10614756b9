/*
 * Holds one work-circle post: its id, public or private type, creation time, text, city and place
 * name, and its images, likes and comments. The three lists start empty, so a fresh post reads as
 * having no images, likes or comments.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 工作圈动态返回，发布成功后也作为事件发送
 */
public class WorkCircleResult implements Serializable {

    private long id;//动态id
    /**
     * Stays 0 if never set, which is neither 1 nor 2.
     */
    private int type;//1 公开 2 私密
    /**
     * Stays 0 if never set; the unit is not stated here.
     */
    private long createDate;//发布时间
    private String content;//内容
    private String city;//城市
    private String name;//位置名称
    /**
     * Starts empty, so a post with no images gives size 0 rather than null.
     */
    private List<AlbumResult> photoAlbumImages = new ArrayList<>();//图片
    /**
     * Starts empty, so the like count of a post without likes reads as size() 0.
     */
    private List<PraiseResult> photoAlbumPraises = new ArrayList<>();//点赞
    /**
     * Starts empty like the two lists above.
     */
    private List<CommentResult> photoAlbumComments = new ArrayList<>();//评论

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumResult> getPhotoAlbumImages() {
        return photoAlbumImages;
    }

    /**
     * The three list setters store the caller's reference, and passing null makes the matching
     * getter return null.
     */
    public void setPhotoAlbumImages(List<AlbumResult> photoAlbumImages) {
        this.photoAlbumImages = photoAlbumImages;
    }

    public List<PraiseResult> getPhotoAlbumPraises() {
        return photoAlbumPraises;
    }

    public void setPhotoAlbumPraises(List<PraiseResult> photoAlbumPraises) {
        this.photoAlbumPraises = photoAlbumPraises;
    }

    public List<CommentResult> getPhotoAlbumComments() {
        return photoAlbumComments;
    }

    public void setPhotoAlbumComments(List<CommentResult> photoAlbumComments) {
        this.photoAlbumComments = photoAlbumComments;
    }
}
