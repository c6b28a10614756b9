package com.mividex.wanjuadmin.bean.results;

import com.mividex.wanjuadmin.item.OrderProductItem;

/**
 * Description : 产品订单返回
 */
public class OrderProductResult extends OrderProductItem {

}
