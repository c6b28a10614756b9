/*
 * Holds a customer's consumption statistics: how many times they paid and the total amount, with
 * plain accessors.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 客户消费统计返回
 */
public class CustomerDetailsResult implements Serializable {

    private int totalNum;//消费次数
    /**
     * A double, so summed money can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; round before display.
     */
    private double totalPay;//消费总额

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }
}
