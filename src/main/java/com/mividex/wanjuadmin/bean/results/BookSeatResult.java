/*
 * Carries the details of one seat booking as a Serializable bean filled through setters: who
 * booked which seat for which date, the amounts involved and a token.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

public class BookSeatResult implements Serializable {

    /**
     * The IDs are longs and default to 0 when the source does not set them.
     */
    private long memberId;//用户Id
    private long seatId;//座位Id
    private String consumeDate;//消费日期
    /**
     * The amounts are plain doubles; no currency or unit is recorded in this class.
     */
    private double payableAmount;//支付金额
    private String seatCode;//座位编号
    private String seatName;//座位名称
    private double prepay;//预付金额
    private double bookingFee;//预约费
    private String token;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getSeatId() {
        return seatId;
    }

    public void setSeatId(long seatId) {
        this.seatId = seatId;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public void setConsumeDate(String consumeDate) {
        this.consumeDate = consumeDate;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public double getPrepay() {
        return prepay;
    }

    public void setPrepay(double prepay) {
        this.prepay = prepay;
    }

    public double getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(double bookingFee) {
        this.bookingFee = bookingFee;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints memberId, the seat fields, the date, prepay and token, but not payableAmount or
     * bookingFee. seatId and prepay appear inside quotes even though they are numbers.
     */
    @Override
    public String toString() {
        return "BookSeatResult{" +
                "memberId=" + memberId +
                ", seatId='" + seatId + '\'' +
                ", consumeDate='" + consumeDate + '\'' +
                ", seatCode='" + seatCode + '\'' +
                ", seatName='" + seatName + '\'' +
                ", prepay='" + prepay + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
