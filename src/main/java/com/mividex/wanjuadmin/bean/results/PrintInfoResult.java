/*
 * Collects what a printed order receipt shows. That covers the merchant header, the seat, the
 * order number, time and operator, the ordered items and their gifts, the money totals, and a
 * footer with a QR code image and two lines of text. OrderItem and GiveItem nest under it: each
 * order item can carry its own list of gifts. No field has an initializer, so every list and
 * string is null until set.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;
import java.util.List;

/**
 * 订单打印信息（DietPrintTemplate 打印）
 */
public class PrintInfoResult implements Serializable {

    private String merchantName;//商户名称
    private String merchantAddress;//商户地址
    private String merchantTel;//商户电话
    private String seatName;//桌台名称
    private String orderNo;//订单号
    /**
     * A long time value; this class does not state its unit.
     */
    private long purchaseDate;//下单时间
    private String sellerName;//操作人
    /**
     * Null until setOrderItems is called, so an unset receipt has no item list at all.
     */
    private List<OrderItem> orderItems;//订单项
    /**
     * The three amounts are stored independently. Setting totalPrice 100.0 and preferentialAmount
     * 20.0 does not make payableAmount 80.0; it must be set on its own.
     */
    private double totalPrice;//总消费
    private double preferentialAmount;//优惠金额
    private double payableAmount;//应收金额
    /**
     * Null until set, as are the two footer text fields below.
     */
    private String belowQRCodeUrl;//底部二维码图片地址
    private String belowTitle;//二维码下方标题
    private String belowSubtitle;//二维码下方副标题

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public void setMerchantTel(String merchantTel) {
        this.merchantTel = merchantTel;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getBelowQRCodeUrl() {
        return belowQRCodeUrl;
    }

    public void setBelowQRCodeUrl(String belowQRCodeUrl) {
        this.belowQRCodeUrl = belowQRCodeUrl;
    }

    public String getBelowTitle() {
        return belowTitle;
    }

    public void setBelowTitle(String belowTitle) {
        this.belowTitle = belowTitle;
    }

    public String getBelowSubtitle() {
        return belowSubtitle;
    }

    public void setBelowSubtitle(String belowSubtitle) {
        this.belowSubtitle = belowSubtitle;
    }

    /**
     * 订单项
     */
    public static class OrderItem implements Serializable {

        /**
         * Null until set.
         */
        private String productName;//商品名称
        /**
         * Stays 0 if never set.
         */
        private int quantity;//数量
        /**
         * A float, while the receipt totals are doubles; e.g. 12.5f times quantity 3 gives the
         * float 37.5, and a float keeps only about 7 significant digits.
         */
        private float realPrice;//实际单价
        private String remark;//备注
        /**
         * Null until setGiveItems is called, which is distinct from an empty list.
         */
        private List<GiveItem> giveItems;//赠品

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<GiveItem> getGiveItems() {
            return giveItems;
        }

        public void setGiveItems(List<GiveItem> giveItems) {
            this.giveItems = giveItems;
        }
    }

    /**
     * 赠品
     */
    public static class GiveItem implements Serializable {

        /**
         * Null until set.
         */
        private String name;//赠品名称
        /**
         * Stays 0 if never set.
         */
        private int quantity;//数量

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
