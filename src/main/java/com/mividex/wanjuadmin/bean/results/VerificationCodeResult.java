/*
 * Holds one sent verification-code record as a Serializable bean with a getter and setter for each
 * field. The record covers the code itself, the phone number it was sent to, its kind, and its
 * creation and last-modification times.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * There is no toString override, so logging an instance prints only the default class name and
 * hash.
 */
public class VerificationCodeResult implements Serializable {

    /**
     * id is an int while both times are longs; any field left unset keeps 0 or null.
     */
    private int id;//消息id
    private String lastTransCode;//最后一个交易码
    private long lastModifyDate;//最后一次修改时间
    private long createDate;//发送时间
    private String identifyingCode;//验证码
    private String mobileNo;//手机号码
    private String functionCode;//验证码类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastTransCode() {
        return lastTransCode;
    }

    public void setLastTransCode(String lastTransCode) {
        this.lastTransCode = lastTransCode;
    }

    public long getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(long lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
