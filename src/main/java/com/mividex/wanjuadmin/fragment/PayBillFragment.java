package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the pay page through getLocalUrl, with no extra parameters.
 */
public class PayBillFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getLocalUrl("pay");
        loadUrl(url);
    }
}
