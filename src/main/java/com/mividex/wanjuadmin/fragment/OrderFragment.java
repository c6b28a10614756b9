package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineOrder page through getlocalUrl, with no extra parameters.
 */
public class OrderFragment extends H5Fragment {

    @Override
    public void init() {
        String url = getlocalUrl("mineOrder");
        loadUrl(url);
    }

}
