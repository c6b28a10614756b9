/*
 * Holds one order as the merchant sees it: id, order number, status, the merchant, customer and
 * seat names, a seat image, and its product lines. The product lines are OrderProductItem objects,
 * the same type OrderDetailsResult uses.
 */
package com.mividex.wanjuadmin.bean.results;

import com.mividex.wanjuadmin.item.OrderProductItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 商家订单返回
 */
public class MerchantOrderResult implements Serializable {

    private long id;//订单id
    private String orderNo;//订单号
    /**
     * Stays 0 if never set; no status values are defined in this class.
     */
    private int status;//订单状态
    private String merchantName;//商家名称
    private String memberName;//客户名称
    private String seatName;//桌台名称
    private String icon;//桌台图片
    /**
     * Starts as an empty list, so a fresh object returns a non-null list with size 0;
     * setOrderItems(null) would make it null.
     */
    private List<OrderProductItem> orderItems = new ArrayList<>();//商品

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<OrderProductItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Replaces the list with the caller's reference rather than copying it.
     */
    public void setOrderItems(List<OrderProductItem> orderItems) {
        this.orderItems = orderItems;
    }
}
