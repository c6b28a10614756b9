/*
 * Serializable data holder for one settled bill as printed: header fields, a list of order lines,
 * money totals, the payment method, the operator and the print time. Each field has a plain getter
 * and setter with no checks or conversion. OrderItemsBean is Serializable too, which the bill
 * needs for its list to serialize.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;
import java.util.List;

/**
 * 结算账单打印信息（AccountPrintTemplate 打印）
 */
public class AccountBillResult implements Serializable {

    private String merchantName;//商户名称
    private String billNo;//账单号
    private String seatName;//桌台名称
    /**
     * Both time fields are kept as raw longs, and this class applies no unit or time zone to them.
     */
    private long repastTime;//就餐时间
    /**
     * The list is stored and returned as given, not copied, so a caller changing it changes the
     * bill. It is null until set.
     */
    private List<OrderItemsBean> orderItems;//订单项
    /**
     * Totals are doubles while each line's unit price is a float. This class computes no sums, so
     * totalConsume is never checked against the lines.
     */
    private double totalConsume;//总消费
    private double preferentialAmount;//优惠金额
    private double paidAmount;//已结算金额
    /**
     * The code is kept exactly as received, and a test for one channel has to accept each of its
     * codes, for example 1, 6 and 8 for Alipay.
     */
    private int payMethod;//结算方式：1,6,8支付宝 2,7,9,10微信 3余额 4现金 5银行卡
    private String operatorName;//操作人
    private long printTime;//打印时间

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public long getRepastTime() {
        return repastTime;
    }

    public void setRepastTime(long repastTime) {
        this.repastTime = repastTime;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public double getTotalConsume() {
        return totalConsume;
    }

    public void setTotalConsume(double totalConsume) {
        this.totalConsume = totalConsume;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public long getPrintTime() {
        return printTime;
    }

    public void setPrintTime(long printTime) {
        this.printTime = printTime;
    }

    /**
     * 订单项
     */
    public static class OrderItemsBean implements Serializable {

        private String productName;//商品名称
        private int quantity;//数量
        /**
         * No line total is stored. quantity times realPrice gives it; for example, 3 at 12.5 is
         * 37.5.
         */
        private float realPrice;//实际单价

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public float getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(float realPrice) {
            this.realPrice = realPrice;
        }
    }
}
