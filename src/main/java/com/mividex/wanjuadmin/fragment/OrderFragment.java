package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineOrder page through getLocalUrl, with no extra parameters.
 */
public class OrderFragment extends H5Fragment {

    @Override
    public void init() {
        String url = getLocalUrl("mineOrder");
        loadUrl(url);
    }

}
