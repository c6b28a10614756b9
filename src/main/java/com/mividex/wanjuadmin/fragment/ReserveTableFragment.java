package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the DietReserve page through getLocalUrl, with no extra parameters.
 */
public class ReserveTableFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getLocalUrl("DietReserve");
        loadUrl(url);
    }

}
