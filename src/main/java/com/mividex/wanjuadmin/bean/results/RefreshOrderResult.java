package com.mividex.wanjuadmin.bean.results;

/**
 * Description : 刷新我的订单列表的事件，type 与 MineOrderPresenter 的类型相同（0 待付款，1 可使用）
 */
public class RefreshOrderResult {

    private int type;//订单列表类型

    /**
     * @param isPaid 是否已支付（订阅方只按 type 刷新，不读取它）
     */
    public RefreshOrderResult(boolean isPaid, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
