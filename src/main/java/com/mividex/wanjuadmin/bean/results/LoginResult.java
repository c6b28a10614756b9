/*
 * Carries the signed-in staff member's profile, the token, the merchant and trade the member
 * belongs to, and the function codes that choose the home-page menus. Apart from toString, it only
 * stores values, and the list of FuncCodesResult entries is its only nested data.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 登录返回的员工信息，以JSON保存在 login_info 中
 */
public class LoginResult implements Serializable {

    private long id;//用户id
    /**
     * Kept with the profile and included by toString, so printing this object prints the token as
     * well.
     */
    private String token;
    private String headImage;//头像
    private String name;//姓名
    /**
     * Stays 0 if never set, which is neither listed value.
     */
    private int gender;//性别 1男 2女
    private String jobNo;//编号
    private String uuid;//用户唯一标识
    private String introduction;//简介
    private String mobileNo;//手机
    private String merchantName;//商家名称
    /**
     * A long, like id, while traudeId below is an int.
     */
    private long merchantId;//商家id
    /**
     * The field starts with capitals, and getQRCodeUrl and setQRCodeUrl pair with it; renaming the
     * field changes the key any field-based serializer reads and writes.
     */
    private String QRCodeUrl;//小程序码地址
    private String logo;//公司logo
    private String poster;//宣传图
    private String tradeName;//行业名称
    private String tradeCode;//行业编码
    /**
     * An int, unlike the long merchantId and id.
     */
    private int traudeId;//行业Id
    /**
     * Null until setFuncCodes is called, so a check on the codes must first test for null.
     */
    private List<FuncCodesResult> funcCodes;//功能列表

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public int getTraudeId() {
        return traudeId;
    }

    public void setTraudeId(int traudeId) {
        this.traudeId = traudeId;
    }

    public List<FuncCodesResult> getFuncCodes() {
        return funcCodes;
    }

    public void setFuncCodes(List<FuncCodesResult> funcCodes) {
        this.funcCodes = funcCodes;
    }

    /**
     * 功能编码，决定首页显示的菜单
     */
    public static class FuncCodesResult implements Serializable {

        /**
         * Null on a new object.
         */
        private String funcCode;//功能编码

        public String getFuncCode() {
            return funcCode;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }
    }

    /**
     * Prints only id, token, name, gender, jobNo, uuid, mobileNo, merchantName, merchantId and
     * tradeCode. It leaves out the images, introduction, QR code address, tradeName, traudeId and
     * funcCodes. A null string prints inside the quotes, e.g. name='null'.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", jobNo='" + jobNo + '\'' +
                ", uuid='" + uuid + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantId=" + merchantId +
                ", tradeCode='" + tradeCode + '\'' +
                '}';
    }
}
