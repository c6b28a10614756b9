/*
 * Shows order rows with the seat poster, seat name, merchant name and payable total, and falls
 * back to the loading drawable when the poster URL is empty.
 */
package com.mividex.wanjuadmin.adapter;

import android.widget.ImageView;

import com.mividex.appframe.base.FrameAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.MineOrderItem;

import java.util.List;

public class MineOrderAdapter extends FrameAdapter<MineOrderItem, BaseViewHolder> {
    public MineOrderAdapter(int layoutResId, List<MineOrderItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderItem item) {
        //商品图片
        String imageUrl=item.getSeatPoster();
        ImageView imageView = helper.getView(R.id.item_fragment_mine_order_product_image);
        if (EmptyUtils.isEmpty(imageUrl))
        {
            ImageLoader.loadCrop(R.drawable.image_loading,imageView);
        }else{
            ImageLoader.loadCrop(imageUrl,imageView);
        }

        //支付金额
        String totalPrice="0";
        // An amount of zero or below prints as "0", so no negative total is shown; a positive
        // amount is printed in its default string form after the currency sign.
        if (item.getPayableAmount()>0)
        {
            totalPrice=""+item.getPayableAmount();
        }
        //商品详情
        helper.setText(R.id.item_fragment_mine_order_product_name,item.getSeatName());
        //商品价格
        helper.setText(R.id.item_fragment_mine_order_total_price,"￥"+totalPrice);
        //商户
        helper.setText(R.id.item_fragment_mine_order_product_merchant,item.getMerchantName());
    }
}
