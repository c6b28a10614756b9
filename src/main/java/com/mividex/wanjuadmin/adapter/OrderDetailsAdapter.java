/*
 * Binds each product row of an order's details list: it loads the product image, writes the name,
 * the price after a ￥ sign and the quantity, then hides the divider under the final row only. The
 * divider choice compares the holder's adapter position with the current data size.
 */
package com.mividex.wanjuadmin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.image.ImageLoader;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.OrderProductItem;

import java.util.List;

/**
 * <p>订单-订单详情的Adapter</p>
 */
public class OrderDetailsAdapter extends BaseQuickAdapter<OrderProductItem,BaseViewHolder>{

    public OrderDetailsAdapter(int layoutResId, List<OrderProductItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductItem item) {
        // 设置数据
        ImageLoader.load(item.getProductIcon(), (ImageView) helper.getView(R.id.item_order_details_product_image));
        helper.setText(R.id.item_order_details_product_name,item.getProductName()); // 商品名称
        // Shows whatever getRealPrice returns after the ￥ sign, with no number formatting applied
        // here.
        helper.setText(R.id.item_order_details_total_price,"￥" + item.getRealPrice()); // 商品总价
        helper.setText(R.id.item_order_details_product_number,"数量：" + item.getQuantity()); // 商品数量
        // 隐藏最后的一个线条
        View itemLine = helper.getView(R.id.item_order_details_product_line);
        // Both branches set the visibility because holders are recycled, so a row that was once
        // last must get its line back. Example: with 3 items lastIndex is 2, so only position 2
        // hides its line.
        int position = helper.getAdapterPosition();
        int lastIndex = getData().size() - 1;
        if(position == lastIndex){ // 隐藏最后一个的分割线
            itemLine.setVisibility(View.GONE);
        }else{
            itemLine.setVisibility(View.VISIBLE);
        }
    }

}
