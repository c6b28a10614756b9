package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineOrderDetails page through getLocalUrl, with no extra parameters.
 */
public class OrderDetailsFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getLocalUrl("mineOrderDetails");
        loadUrl(url);
    }

}
