/*
 * Shows the auction screen: init resolves the local page keyed "auction" and passes that URL to
 * loadUrl.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 竞拍
 */

public class AuctionFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("auction");
        loadUrl(url);
    }
}
