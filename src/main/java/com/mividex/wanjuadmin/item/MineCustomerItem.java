/*
 * Holds one customer row: id, avatar, nickname, mobile number and gender, with plain accessors and
 * no logic.
 */
package com.mividex.wanjuadmin.item;

import java.io.Serializable;

/**
 * Customer row; MineCustomerResult is parsed into it.
 */
public class MineCustomerItem implements Serializable {

    /**
     * A long, so ids beyond the int range fit.
     */
    private long id;//客户id
    private String headImage;//头像
    private String name;//昵称
    private String mobileNo;//手机号
    /**
     * Stays 0 if never set, which is neither listed value, so show a neutral default for it.
     */
    private int gender;//性别 1男 2女

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
