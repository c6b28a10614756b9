package com.mividex.wanjuadmin.bean.results;

import com.mividex.wanjuadmin.item.MineCustomerItem;

/**
 * Description : 我的客户返回
 */
public class MineCustomerResult extends MineCustomerItem {
}
