/*
 * Shows the list of given products: init resolves the local page keyed "GivePresent" and passes
 * that URL to loadUrl.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 赠送商品列表
 */

public class GiveProductListFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("GivePresent");
        loadUrl(url);
    }
}
