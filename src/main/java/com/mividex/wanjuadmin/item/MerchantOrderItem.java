package com.mividex.wanjuadmin.item;

import com.mividex.base.adapter.entity.AbstractExpandableItem;
import com.mividex.base.adapter.entity.MultiItemEntity;
import com.mividex.wanjuadmin.adapter.MerchantOrderAdapter;

/**
 * Header row of a merchant order (type TYPE_ORDER_NAME, level 0); its products are the sub items
 * shown under it once expanded.
 */
public class MerchantOrderItem extends AbstractExpandableItem<OrderProductItem> implements MultiItemEntity {

    private long id;//订单id
    private String merchantName;//商家名称

    /**
     * 订单号、状态、客户名称、桌台名称没有调用方读取，不保存
     */
    public MerchantOrderItem(long id, String orderNo, int status, String merchantName, String memberName, String seatName) {
        this.id = id;
        this.merchantName = merchantName;
    }

    public long getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return MerchantOrderAdapter.TYPE_ORDER_NAME;
    }
}
