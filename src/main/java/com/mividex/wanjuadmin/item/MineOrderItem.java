/*
 * Holds one row of my orders: order id, seat picture, amount to pay, seat name and merchant name,
 * with plain accessors and no logic.
 */
package com.mividex.wanjuadmin.item;

import java.io.Serializable;

/**
 * My order row; MineOrderResult is parsed into it.
 */
public class MineOrderItem implements Serializable {

    private long id;//订单id
    /**
     * Null until set.
     */
    private String seatPoster;//桌台图片
    /**
     * A double, so format it before display, e.g. 0.1 + 0.2 would show as 0.30000000000000004
     * unformatted.
     */
    private double payableAmount;//应付金额
    private String seatName;//桌台名称
    /**
     * Null until set.
     */
    private String merchantName;//商家名称

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSeatPoster() {
        return seatPoster;
    }

    public void setSeatPoster(String seatPoster) {
        this.seatPoster = seatPoster;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
