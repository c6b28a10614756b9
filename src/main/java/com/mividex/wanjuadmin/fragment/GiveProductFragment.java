/*
 * Shows the give-product screen: init resolves the local page keyed "send" and passes that URL to
 * loadUrl.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 赠送商品
 */

public class GiveProductFragment extends H5Fragment{
    @Override
    public void init() {
        String url = getLocalUrl("send");
        loadUrl(url);
    }
}
