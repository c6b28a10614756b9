package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the DietReserve page through getlocalUrl, with no extra parameters.
 */
public class ReserveTableFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getlocalUrl("DietReserve");
        loadUrl(url);
    }

}
