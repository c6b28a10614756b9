package com.mividex.wanjuadmin.bean.results;

import com.mividex.wanjuadmin.item.MineOrderItem;

/**
 * Description : 我的订单返回
 */
public class MineOrderResult extends MineOrderItem {
}
