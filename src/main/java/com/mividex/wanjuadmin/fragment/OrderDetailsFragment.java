package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineOrderDetails page through getlocalUrl, with no extra parameters.
 */
public class OrderDetailsFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getlocalUrl("mineOrderDetails");
        loadUrl(url);
    }

}
