/*
 * Fixes the request type of the inherited MineOrderFragment at 2 for the used-orders list.
 */
package com.mividex.wanjuadmin.fragment;

/**
 * <P>描述：已使用订单</P>
 */
public class CostOrderFragment extends MineOrderFragment {

    @Override
    public void setType() {
        setRequestType(2);
    }
}
