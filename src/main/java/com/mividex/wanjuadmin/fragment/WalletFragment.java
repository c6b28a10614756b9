/*
 * On init, loads the local "Wallet" page URL into the base fragment's WebView.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 钱包
 */

public class WalletFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("Wallet");
        loadUrl(url);
    }
}
