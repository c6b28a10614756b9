/*
 * Serializable holder for the reply to a consume-code lookup: order and code identifiers, the
 * code's status, purchase and consume times, the merchant, the customer and the table. Every
 * property is a plain getter and setter with no parsing or checks, so values arrive exactly as
 * set.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 消费码查询返回，日期为毫秒
 */
public class ConsumeCodeResult implements Serializable {

    private String orderNo;//订单号
    /**
     * The status is kept as a raw int. This class does not check that it falls within 1 to 6, and
     * an unset status reads 0.
     */
    private int serialNumberStatus;//消费码状态 1~6
    private String serialNumber;//消费码
    private long purchaseDate;//购买时间
    /**
     * An unset time reads 0, which a date formatter would show as the epoch rather than as
     * missing.
     */
    private long consumeDate;//消费时间
    private String merchantName;//商家
    private String memberName;//客户名称
    /**
     * Kept as a String, so leading zeros and a plus sign are preserved.
     */
    private String mobileNo;//客户手机
    private String seatName;//台号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getSerialNumberStatus() {
        return serialNumberStatus;
    }

    public void setSerialNumberStatus(int serialNumberStatus) {
        this.serialNumberStatus = serialNumberStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public long getConsumeDate() {
        return consumeDate;
    }

    public void setConsumeDate(long consumeDate) {
        this.consumeDate = consumeDate;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }
}
