/*
 * Renders one flat list that mixes merchant header rows with their product rows, and the
 * constructor registers a layout for each row type. Header rows show the merchant name and hide
 * their top line only at adapter position 0. Product rows show image, name, price and quantity,
 * then look up their own header through getParentPosition to decide whether to draw the divider
 * beneath them. mOrderItem is overwritten on every bind of either type, so it carries nothing from
 * one row to the next.
 */
package com.mividex.wanjuadmin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mividex.base.adapter.BaseMultiItemQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.adapter.entity.MultiItemEntity;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.MerchantOrderItem;
import com.mividex.wanjuadmin.item.OrderProductItem;

import java.util.List;

public class MerchantOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * convert handles only these two view types; a row of any other type passes through the switch
     * without any view being set.
     */
    public static final int TYPE_ORDER_NAME = 0;//商户名字类型
    public static final int TYPE_ORDER_PRODUCT = 1;//商品类型

    /**
     * Header of the row being bound. Product rows read it to place their divider.
     */
    private MerchantOrderItem mOrderItem;

    public MerchantOrderAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ORDER_NAME, R.layout.item_fragment_merchant_order);
        addItemType(TYPE_ORDER_PRODUCT, R.layout.item_fragment_merchant_order_product);
    }

    /**
     * 此方法中的所有 position 是指全部数据的 position ，所以如果需要隐藏子项，就必须删除列表中的数据了
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_ORDER_NAME:
                mOrderItem = (MerchantOrderItem) item;               //商户
                helper.setText(R.id.item_fragment_merchant_order_name, mOrderItem.getMerchantName());      //商户名字

                //设置顶部的Line的隐藏
                View topLine = helper.getView(R.id.item_fragment_merchant_order_top_line);
                // The first row in the list gets no top line; every later header shows one to
                // separate it from the rows above it.
                int position = helper.getAdapterPosition();    //当前位置
                if (position == 0) {
                    topLine.setVisibility(View.GONE);
                } else {
                    topLine.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_ORDER_PRODUCT:
                OrderProductItem productItem = (OrderProductItem) item;
                ImageLoader.loadCrop(productItem.getProductIcon(), (ImageView) helper.getView(R.id.item_fragment_merchant_order_product_image));             //商品图片
                helper.setText(R.id.item_fragment_merchant_order_product_name, productItem.getProductName());                                            //商品名字
                helper.setText(R.id.item_fragment_merchant_order_product_price, "￥" + productItem.getRealPrice());                              //商品价格
                helper.setText(R.id.item_fragment_merchant_order_product_number, "x" + productItem.getQuantity());                                      //商品数量

                //设置中间分割线
                View itemLine = helper.getView(R.id.item_fragment_merchant_order_product_line);
                //设置是否隐藏价格
                if (productItem.getId() == 0) {
                    // Products with id 0 hide both price and quantity, and any other id shows
                    // both; visibility is set both ways because rows are recycled.
                    helper.setVisible(R.id.item_fragment_merchant_order_product_price, false);
                    helper.setVisible(R.id.item_fragment_merchant_order_product_number, false);
                } else {
                    helper.setVisible(R.id.item_fragment_merchant_order_product_price, true);
                    helper.setVisible(R.id.item_fragment_merchant_order_product_number, true);
                }

                // The product's own header: rows bind in any order, e.g. when scrolling up. A
                // product with no header skips the divider logic entirely.
                int parent = getParentPosition(productItem);
                mOrderItem = parent == -1 ? null : (MerchantOrderItem) getData().get(parent);
                if (mOrderItem != null) {
                    // Divider rule: for a header with three products, indices 0 and 1 show the
                    // line, and index 2, which equals lastIndex, hides it.
                    int index = mOrderItem.getSubItemPosition(productItem);       //第几个
                    int lastIndex = -1;                                          //最后一个
                    List<OrderProductItem> list=mOrderItem.getSubItems();
                    if (!EmptyUtils.isEmpty(list)) {
                        lastIndex = list.size() - 1;
                    }

                    // Index -1 means the product is not in its header's sub-list, and the line is
                    // hidden; this also covers an empty sub-list, where lastIndex stays -1.
                    if (index == -1) {
                        itemLine.setVisibility(View.GONE);
                    } else if (index == lastIndex) {
                        itemLine.setVisibility(View.GONE);
                    }else{
                        itemLine.setVisibility(View.VISIBLE);
                    }

                    // Logs the index pair at error level each time a product row is bound.
                    LogUtils.e("Index: " + index + "     Last Index: " + lastIndex);
                }
                break;
        }
    }
}
