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
    private String orderNo;//订单号
    private int status;//订单状态
    private String merchantName;//商家名称
    private String memberName;//客户名称
    private String seatName;//桌台名称

    public MerchantOrderItem(long id, String orderNo, int status, String merchantName, String memberName, String seatName) {
        this.id = id;
        this.orderNo = orderNo;
        this.status = status;
        this.merchantName = merchantName;
        this.memberName = memberName;
        this.seatName = seatName;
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
