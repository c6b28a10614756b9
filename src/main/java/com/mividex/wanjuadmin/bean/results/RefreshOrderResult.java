package com.mividex.wanjuadmin.bean.results;

/**
 * Description : 刷新我的订单列表的事件，type 与 MineOrderPresenter 的类型相同（0 待付款，1 可使用）
 */
public class RefreshOrderResult {

    private boolean isPaid;//是否已支付
    private int type;//订单列表类型

    public RefreshOrderResult(boolean isPaid, int type) {
        this.isPaid = isPaid;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
