/*
 * Merchant order list fixed to the today-order request type through setType.
 */
package com.mividex.wanjuadmin.fragment;

/**
 * 今日预订订单
 */
public class TodayOrderFragment extends MerchantOrderFragment {

    @Override
    protected void setType() {
        setRequestType(TODAY_ORDER_CODE);
    }
}
