/*
 * Fills each row of an order filter popup with an icon and a menu name taken from the item. One
 * constructor leaves the data to the base adapter and the other passes a list in.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.OrderFilterItem;

import java.util.List;

/**
 * <p>订单-显示筛选类型Adapter</p>
 */
public class OrderFilterAdapter extends BaseQuickAdapter<OrderFilterItem,BaseViewHolder>{

    public OrderFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    public OrderFilterAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFilterItem item) {
        // The icon comes from a drawable resource id on the item, not from a loaded image.
        helper.setImageResource(R.id.item_popup_order_filter_icon,item.getIconResId());
        helper.setText(R.id.item_popup_order_filter_name, item.getMenuName());
    }
}
