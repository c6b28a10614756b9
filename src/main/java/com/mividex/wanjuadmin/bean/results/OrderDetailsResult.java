/*
 * Holds the full details of one order: status and number, purchase and consumption times, the
 * merchant's name, address and phone, the seat and its type, the booking id, the money amounts and
 * the product lines. It only stores values; each field keeps its default until its setter runs.
 */
package com.mividex.wanjuadmin.bean.results;

import com.mividex.wanjuadmin.item.OrderProductItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 订单详情返回，日期为毫秒
 */
public class OrderDetailsResult implements Serializable {

    private long id;//订单id
    private int status;//订单状态
    private String orderNo;//订单号
    /**
     * Stays 0 if never set, which read as milliseconds is the epoch start, so check before
     * formatting it as a date.
     */
    private long purchaseDate;//购买时间
    /**
     * Same default as purchaseDate; nothing here orders the two times.
     */
    private long consumeDate;//消费时间
    private String merchantName;//商家名称
    private String merchantAddress;//商家地址
    private String merchantTel1;//商家电话
    /**
     * A long here, while SelectTableResult keeps its seatId as an int.
     */
    private long seatId;//桌台id
    private String seatName;//桌台名称
    private String seatTypeName;//桌台类型
    /**
     * Stays 0 if never set.
     */
    private long bookingId;//预订id
    /**
     * Nothing here relates totalPrice and payableAmount; each is whatever its setter received.
     */
    private double totalPrice;//总价
    private double payableAmount;//应付金额
    /**
     * Starts as an empty list, so reading the products of a fresh object gives size 0 rather than
     * null, until setOrderItems replaces the reference.
     */
    private List<OrderProductItem> orderItems = new ArrayList<>();//商品

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantTel1() {
        return merchantTel1;
    }

    public void setMerchantTel1(String merchantTel1) {
        this.merchantTel1 = merchantTel1;
    }

    public long getSeatId() {
        return seatId;
    }

    public void setSeatId(long seatId) {
        this.seatId = seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    public long getBookingId() {
        return bookingId;
    }

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public List<OrderProductItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderProductItem> orderItems) {
        this.orderItems = orderItems;
    }
}
