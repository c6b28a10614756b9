package com.mividex.wanjuadmin.item;

import com.mividex.base.adapter.entity.MultiItemEntity;
import com.mividex.wanjuadmin.adapter.MerchantOrderAdapter;

/**
 * Product of an order; the product rows of the merchant order list (type TYPE_ORDER_PRODUCT).
 * OrderProductResult and the orderItems lists are parsed into it.
 */
public class OrderProductItem implements MultiItemEntity {

    private long id;//商品id，0 为只显示桌台名称的行
    private String productIcon;//商品图片
    private String productName;//商品名称
    private double realPrice;//商品价格
    private int quantity;//数量

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getItemType() {
        return MerchantOrderAdapter.TYPE_ORDER_PRODUCT;
    }
}
