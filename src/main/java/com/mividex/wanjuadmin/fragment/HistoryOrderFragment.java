/*
 * Sets the inherited MerchantOrderFragment to request history orders by passing
 * HISTORY_ORDER_CODE.
 */
package com.mividex.wanjuadmin.fragment;

/**
 * <P>描述：历史订单</P>
 */
public class HistoryOrderFragment extends MerchantOrderFragment {

    @Override
    protected void setType() {
        setRequestType(HISTORY_ORDER_CODE);
    }

}
