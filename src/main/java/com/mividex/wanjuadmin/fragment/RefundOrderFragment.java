/*
 * Order list tab that requests refund orders by passing type 3.
 */
package com.mividex.wanjuadmin.fragment;

/**
 * 退款订单
 */
public class RefundOrderFragment extends MineOrderFragment {

    @Override
    public void setType() {
        // 退款订单类型
        setRequestType(3);
    }
}
