/*
 * Holds one comment record as a Serializable bean filled through setters. It carries the author,
 * the text and the creation time, the object the comment is attached to (sourceId and type), and a
 * second group of fields that identify the comment and the person being replied to.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

public class CommentResult implements Serializable {

    private long id;//评论id
    /**
     * replyType and type are plain int codes; this class defines no meaning or range for them.
     */
    private int replyType;//回复类型
    private String headImage;//作者头像
    private String replyHeadImage;//被回复对象的头像
    private String name;//作者姓名
    private long prevCommentId;//回复评论id
    private long replySourceId;//回复对象id
    /**
     * createDate is kept as a raw long with no conversion here. Numeric fields default to 0 and
     * text fields to null when the source sets nothing.
     */
    private long createDate;//评论时间
    private String comment;//评论内容
    private int type;//对象类型
    private String replyName;//被回复对象的姓名
    private long sourceId;//对象id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getReplyHeadImage() {
        return replyHeadImage;
    }

    public void setReplyHeadImage(String replyHeadImage) {
        this.replyHeadImage = replyHeadImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrevCommentId() {
        return prevCommentId;
    }

    public void setPrevCommentId(long prevCommentId) {
        this.prevCommentId = prevCommentId;
    }

    public long getReplySourceId() {
        return replySourceId;
    }

    public void setReplySourceId(long replySourceId) {
        this.replySourceId = replySourceId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Prints all twelve fields, with text values in single quotes and numbers bare, so a whole
     * comment can be logged on one line.
     */
    @Override
    public String toString() {
        return "CommentResult{" +
                "id=" + id +
                ", replyType=" + replyType +
                ", headImage='" + headImage + '\'' +
                ", replyHeadImage='" + replyHeadImage + '\'' +
                ", name='" + name + '\'' +
                ", prevCommentId=" + prevCommentId +
                ", replySourceId=" + replySourceId +
                ", createDate=" + createDate +
                ", comment='" + comment + '\'' +
                ", type=" + type +
                ", replyName='" + replyName + '\'' +
                ", sourceId=" + sourceId +
                '}';
    }
}
