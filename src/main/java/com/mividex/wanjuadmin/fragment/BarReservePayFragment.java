/*
 * Shows the bar reservation payment screen: init resolves the local page keyed "barReservePay" and
 * passes that URL to loadUrl.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 酒吧预订支付
 */

public class BarReservePayFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("barReservePay");
        loadUrl(url);
    }
}
