/*
 * Holds what placing an order returns: the new order's id and the amount to pay.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 下单返回
 */
public class OrderResult implements Serializable {

    private long id;//订单id
    /**
     * A double, so format it before display to avoid binary rounding digits.
     */
    private double payableAmount;//应付金额

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }
}
